/*
 * Declares an empty class in the push package, with no fields or methods.
 */
package com.talritix.driver.receiver.push;

public class PushEvent {
}
