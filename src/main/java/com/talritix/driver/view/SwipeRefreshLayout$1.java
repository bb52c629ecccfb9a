/*
 * An empty package-private class with no fields or methods.
 */
package com.talritix.driver.view;

class SwipeRefreshLayout$1 {
}
