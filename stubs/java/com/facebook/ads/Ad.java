/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that no registry serves. It keeps
 * only the members this app calls; see stubs/ in the README.
 */
package com.facebook.ads;

/**
 * An ad that the listeners report on.
 */
public interface Ad {
}
