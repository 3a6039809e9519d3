/*
 * Plain 3D point, fields start at zero; kOrigin is one shared instance.
 */
package com.LandaRex;

/**
 * 三维点
 */
public class McGePoint3d {
    public static final McGePoint3d kOrigin = new McGePoint3d();

    public double x;
    public double y;
    public double z;

    public McGePoint3d() {
    }
}
