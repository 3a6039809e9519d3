/*
 * Wraps a native result buffer, held as a long handle in m_ptr, as a list of typed entries. Each
 * Java method forwards m_ptr, plus an index when it reads one entry, to a matching private static
 * native function. Entries are appended with the add methods and read back by index with the at
 * methods, and dataType(index) gives the type code that tells which at method fits. The handle is
 * made in a constructor and deleted in finalize, so every call in between works on the same native
 * object.
 */
package com.LandaRex;

import android.util.Log;

public class MxResbuf {

    /**
     * Native handle passed first to every native call; it is public and not final, so whatever
     * value it holds last is what finalize deletes.
     */
    public long m_ptr;
    /**
     * Type codes compared against dataType(index) in print; RTId is not among the codes print
     * handles, so such entries log nothing there.
     */
    static public int RTREAL = 5001;
    static public int RTPOINT = 5002;
    static public int RTSHORT = 5003;
    static public int RTANG = 5004;
    static public int RTSTR = 5005;
    static public int RTLONG = 5010;
    static public int RT3DPOINT = 5009;
    static public int RTDXF0    = 5020; //图元类型
    static public int RTId      = -8000; //对象id

    public MxResbuf() {
        this.m_ptr = MxResbuf.nativecreatObject();
    }
    public MxResbuf(long ptr) {
        // A ptr of 0 counts as no handle and a new native object is made, so new MxResbuf(0)
        // behaves like new MxResbuf().
        if (ptr == 0) {
            this.m_ptr = MxResbuf.nativecreatObject();
        }
        else {
            this.m_ptr = ptr;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        // Deletes whatever handle m_ptr holds, including one passed to the constructor, so one
        // handle should be wrapped by only one MxResbuf.
        MxResbuf.nativecreatDelete(this.m_ptr);
    }

    public long getCount(){
        return MxResbuf.nativegetCount(this.m_ptr);
    }

    public boolean isEmpty(){
        return MxResbuf.nativeisEmpty(this.m_ptr);
    }

    public void clear(){
        MxResbuf.nativeclear(this.m_ptr);
    }

    public double atDouble(int index){
        return MxResbuf.nativeatDouble(this.m_ptr, index);
    }

    public long atLong(int index){
        return MxResbuf.nativeatLong(this.m_ptr, index);
    }

    public long atObjectId(int index){
        return MxResbuf.nativeatObjectId(this.m_ptr, index);
    }

    public String atString(int index){
        return MxResbuf.nativeatString(this.m_ptr, index);
    }

    public McGePoint3d atPoint(int index){
        double[] pos = MxResbuf.nativeatPoint(this.m_ptr, index);
        McGePoint3d p = new McGePoint3d();
        // Fewer than three values leave the fresh McGePoint3d as constructed; values past the
        // third are ignored.
        if (pos.length >= 3) {
            p.x = pos[0];
            p.y = pos[1];
            p.z = pos[2];
        }

        return p;
    }

    public int dataType(int index){
        return MxResbuf.nativedataType(this.m_ptr, index);
    }

    public void addDouble(double v) {
        MxResbuf.nativeaddDouble(this.m_ptr, v);
    }

    public void addLong(long v){
        MxResbuf.nativeaddLong(this.m_ptr, v);
    }

    public void addObjectId(long v){
        MxResbuf.nativeaddObjectId(this.m_ptr, v);
    }

    public void addString(String v) {
        // Uses -10 as the type argument, the same call as addString(v, -10).
        MxResbuf.nativeaddString(this.m_ptr, v, -10);
    }

    public void addString(String v, int type) {
        MxResbuf.nativeaddString(this.m_ptr, v, type);
    }

    public void addPoint(McGePoint3d pos){
        // Packs x, y, z in the same three-slot order that atPoint reads back.
        double[] newPos = new double[3];
        newPos[0] = pos.x;
        newPos[1] = pos.y;
        newPos[2] = pos.z;
        MxResbuf.nativeaddPoint(this.m_ptr, newPos);
    }

    public void remove(long index){
        MxResbuf.nativeremove(this.m_ptr, index);
    }

    public void print(){
        long count = this.getCount();
        for (int i = 0; i < count; i++) {
            // Example: an entry of type RTANG (5004) takes the second branch and is logged under
            // tag "RTREAL" with %f. dataType is asked again for each comparison, up to eight
            // native calls per entry.
            if (this.dataType(i) == MxResbuf.RTSTR || this.dataType(i) == MxResbuf.RTDXF0) {
                Log.e("RTSTR", this.atString(i));
            }
            else if (this.dataType(i) == MxResbuf.RTREAL || this.dataType(i) == MxResbuf.RTANG) {
                Log.e("RTREAL", String.format("%f", this.atDouble(i)));
            }
            else if (this.dataType(i) == MxResbuf.RTLONG || this.dataType(i) == MxResbuf.RTSHORT) {
                Log.e("RTLONG", String.format("%d", this.atLong(i)));
            }
            else if (this.dataType(i) == MxResbuf.RTPOINT || this.dataType(i) == MxResbuf.RT3DPOINT) {
                McGePoint3d pos = this.atPoint(i);
                Log.e("RTPOINT", String.format("%f,%f,%f", pos.x, pos.y, pos.z));
            }
        }
    }

    private native static long nativecreatObject();
    private native static void nativecreatDelete(long ptr);

    private native static long nativegetCount(long ptr);
    private native static boolean nativeisEmpty(long ptr);
    private native static void nativeclear(long ptr);

    private native static double nativeatDouble(long ptr, int index);
    private native static long nativeatLong(long ptr, int index);
    private native static long nativeatObjectId(long ptr, int index);
    private native static String nativeatString(long ptr, int index);
    private native static double[] nativeatPoint(long ptr, int index);
    private native static int nativedataType(long ptr, int index);

    private native static void nativeaddDouble(long ptr, double v);
    private native static void nativeaddLong(long ptr, long v);
    private native static void nativeaddObjectId(long ptr, long v);
    private native static void nativeaddPoint(long ptr, double[] pos);
    private native static void nativeaddString(long ptr, String v, int type);
    private native static void nativeremove(long ptr, long index);
}
