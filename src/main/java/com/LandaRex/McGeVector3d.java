/*
 * Plain 3D vector with public fields that start at zero.
 */
package com.LandaRex;

/**
 * 三维向量
 */
public class McGeVector3d {
    public double x;
    public double y;
    public double z;

    public McGeVector3d() {
    }
}
