package com.LandaRex;

/**
 * 图层
 *
 */
public class McDbLayerTableRecord extends McDbObject {
	public McDbLayerTableRecord(long pointer) {
		super(pointer);
	}
	
	/**
	 * 构造图层
	 * @param aName 图层名称
	 */
	public McDbLayerTableRecord(String aName){
		// Looks up the layer by name on the native side and wraps whatever id comes back. The
		// result for an unknown name depends on that lookup.
		super(nativegetId(aName));
	}
	
	/**
	 * 获取图层名称
	 * @return 图层名称
	 */
	public String getName(){
		return nativegetName(m_lId);
	}

	/**
	 * 图层名称
	 * @param name 图层名称
	 * @return 若名称设置成功，返回true
	 */
	public boolean setName(String name){
		return nativesetName(m_lId,name);
	}
	
	/**
	 * 获取是否关闭
	 * @return 若关闭，返回true
	 */
	public boolean isOff(){
		return nativeisOff(m_lId);
	}

	/**
	 * 是否关闭
	 * @param isOff 是否关闭
	 * @return 若设置成功，返回true
	 */
	public boolean setIsOff(boolean isOff){
		return nativesetIsOff(m_lId,isOff);
	}
	
	/**
	 * 获取是否冻结
	 * @return 若冻结，返回true
	 */
	public boolean isFrozen(){
		return nativeisFrozen(m_lId);
	}

	/**
	 * 是否冻结
	 * @param isFrozen 是否冻结
	 * @return 若设置成功，返回true
	 */
	public boolean setFrozen(boolean isFrozen){
		// Named setFrozen, unlike setIsOff and setIsLocked, yet it sets the same kind of flag.
		return nativesetIsFrozen(m_lId,isFrozen);
	}
	
	/**
	 * 获取是否锁定
	 * @return 若锁定返回true
	 */
	public boolean isLocked(){
		return isLocked(m_lId);
	}

	/**
	 * 是否锁定
	 * @param isLocked 是否锁定
	 * @return 若设置成功，返回true
	 */
	public boolean setIsLocked(boolean isLocked){
		return setIsLocked(m_lId,isLocked);
	}
	
	/**
	 * 设置颜色
	 * @param r 红
	 * @param g 绿
	 * @param b 蓝
	 * @return 若设置成功，返回true
	 */
	public boolean setColor(int r,int g,int b){
		return setColor(m_lId,r,g,b);
	}
	
	/**
	 * 获取颜色
	 * @return r:红 g:绿 b:蓝
	 */
	public int[] getColor(){
		// The array comes straight from the native side, with r, g and b in that order.
		return getColor(m_lId);
	}

	private static native long nativegetId(java.lang.String aName);
	private static native java.lang.String nativegetName(long id);
    private static native boolean nativesetName(long id,java.lang.String name);
    private static native boolean nativeisOff(long id);
    private static native boolean nativesetIsOff(long id,boolean isOff);
    private static native boolean nativeisFrozen(long id);
    private static native boolean nativesetIsFrozen(long id,boolean isFrozen);
    private static native boolean isLocked(long id);
    private static native boolean setIsLocked(long id,boolean isLocked);
    private static native boolean setColor(long id,int r,int g,int b);
    private static native int[] getColor(long id);
}
