package com.obsara.various.avv.video;

import com.app.AdTestCase;

import org.junit.After;
import org.junit.Before;

import java.nio.file.Paths;

import contentapi.ContentServer;

/**
 * Screens that load pages, with the content API server of stubs/server answering them.
 */
public abstract class ContentTestCase extends AdTestCase {
    protected ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServer.start(Paths.get("stubs/server"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected long requestsTo(String request) {
        return server.getRequests().stream().filter(r -> r.startsWith(request)).count();
    }
}
