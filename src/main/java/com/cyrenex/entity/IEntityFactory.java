/*
 * Single-method contract for spawning, implemented by EntityFactory.
 */
package com.cyrenex.entity;

public interface IEntityFactory {

    public void spawn();
}
