/*
 * Wraps a native object whose address lives in m_ptr; the object is created when the Java wrapper
 * is built, and every method forwards m_ptr to a static native call. get returns the first id in
 * the array that getObjectIds gives for a handle, or 0 when that array is null or empty, while
 * getArray returns the whole array.
 */
package com.LandaRex;

public class LandaRexHandle {
    public LandaRexHandle() {
        m_ptr = creatObject();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The native object is released only when the garbage collector finalizes this wrapper, at
        // no fixed time; m_ptr is public, and changing it redirects every later call and the
        // release.
        creatDelete(m_ptr);
    }

    public long get(long handle) {
        long[] array = getObjectIds(m_ptr, handle);
        if (array==null || array.length==0)
            return 0;
        else
            return array[0];
    }

    public void refresh() {
        refresh(m_ptr);
    }

    public long[] getArray(int handle) {
        return getObjectIds(m_ptr, handle);
    }

    public void set(long objAdrr, long handle) { set(m_ptr, objAdrr, handle); }

    //internal - 内部函数，不要调用！
    public long getHandle(long objAdrr) { return getHandleForId(m_ptr,objAdrr); }

    public long m_ptr;
    private static native long   creatObject();
    private static native void   creatDelete(long ptr);
    private static native long[] getObjectIds(long m_ptr,long handle);
    private static native void   refresh(long m_ptr);
    private static native void   set(long m_ptr,long objAdrr,long handle);
    private static native long   getHandleForId(long m_ptr,long objAdrr);
}
