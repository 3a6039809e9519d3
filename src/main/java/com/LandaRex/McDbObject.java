/*
 * Base wrapper whose methods all act on the native object through the handle m_lId. The
 * no-argument constructor leaves the handle at 0. isEntity and isCurve return false here;
 * McDbEntity overrides isEntity to return true. erase and unErase share MxFunction.erase, and its
 * flag selects delete or restore.
 */
package com.LandaRex;

/** 
 *  图元基础类
 *
 */
public  class McDbObject {
	public long  m_lId =0;
	public McDbObject(){
		m_lId = 0;
	}
	public McDbObject(long pointer) {
        m_lId = pointer;
	}
	public boolean isEntity() {
		return false;
	}
	public boolean isCurve(){
		return false;
	}

	/**
	 * 获取对象类型名
	 * @return 对象类型名
	 */
	public String getTypeName(){
		return ngetTypeName(m_lId);
	}
	/**
	 * 获取扩展词典ID
	 * @return 对象扩展ID
	 */
	public long extensionDictionary(){
		return nextensionDictionary(m_lId);
	}
	/**
	 * 创建扩展词典
	 * @return 成功返回true
	 */
	public boolean createExtensionDictionary(){
		return ncreateExtensionDictionary(m_lId);
	}
	/**
	 * 删除一个图元
	 * @return 成功true
	 */
	public boolean erase(){
		return MxFunction.erase(m_lId, true);
	}
	/**
	 * 恢复已删除的对象
	 * @return 成功true
	 */
	public boolean unErase(){
		return MxFunction.erase(m_lId, false);
	}
	/**
	 * 复制图元
	 * @return 返回复制后的图元id
	 */
	public long cloneObject(){
		// Returns the new copy's id rather than a wrapper. Pass it to a subclass constructor to
		// work with the copy.
		return clone(m_lId);
	}
	/**
	 * helper函数来确保可以写入对象，否则返回false。
	 * @return 可以写入返回true
	 */
	public boolean assertWriteEnabled(){
		return assertWriteEnabled(m_lId);
	}
	private static native long clone(long lId);
	private static native String ngetTypeName(long lId);
	private static native long nextensionDictionary(long lId);
	private static native boolean ncreateExtensionDictionary(long lId);
	private static native boolean assertWriteEnabled(long lId);
}
