/*
 * An empty marker event for EventBus; it carries no data, so subscribers react only to its
 * arrival.
 */
package com.selritor.uniplugin_im.im.event;

public class RefreshRedPointEvent {
}
