/*
 * Gives access to a DependencyContainer for whatever implements it.
 */
package com.lorrovia.sdk.ubform.di;

public interface ContainerProvider {

    DependencyContainer getContainer();
}
