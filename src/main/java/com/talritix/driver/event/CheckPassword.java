/*
 * An event with a public, mutable int type that senders set after creating the object. It is 0
 * until set.
 */
package com.talritix.driver.event;

public class CheckPassword {
    public int type;
}
