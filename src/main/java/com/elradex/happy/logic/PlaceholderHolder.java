/*
 * Empty final class with no members; AppManager creates one instance.
 */
package com.elradex.happy.logic;

public final class PlaceholderHolder {

}
