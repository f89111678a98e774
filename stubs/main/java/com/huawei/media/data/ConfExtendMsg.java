/*
 * Stand-in for the data-conference engine's extended message base, which can't be had: the
 * engine is closed outside code that is not published on any package registry.
 */
package com.huawei.media.data;

/**
 * Base of the extended data that comes with some conference messages.
 */
public class ConfExtendMsg {
}
