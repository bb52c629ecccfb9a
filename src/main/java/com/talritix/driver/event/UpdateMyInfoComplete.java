/*
 * Carries no data, so receiving the event class itself is the whole signal.
 */
package com.talritix.driver.event;

public class UpdateMyInfoComplete {
}
