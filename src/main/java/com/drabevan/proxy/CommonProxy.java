/*
 * Base proxy with no-op preInit and init hooks, which ClientProxy overrides.
 */
package com.drabevan.proxy;

public class CommonProxy {
    public void preInit() {}
    public void init() {}
}
