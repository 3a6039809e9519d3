package com.LandaRex;

/**
 *  填充
 *
 */
public  class McDbHatch extends McDbCurve{
	public McDbHatch(long pointer) {
		super(pointer);
	}
	/**
	 * 获取填充区域个数
	 * @return 失败返回-1
	 */
	public int numLoops()
	{
		// Returns -1 on failure, so check the value before using it as a loop bound.
		return nnumLoops(m_lId);
	}
	/**
	 * 获取填充区域类型
	 * @param index 填充区域索引
	 * @return 填充区域类型
	 */
	public int loopTypeAt(int index)
	{
		return nloopTypeAt(m_lId,index);
	}
	/**
	 *  填充区域数据
	 */
	public class LoopData
	{
		public int loopType = 0;
		public McGePoint3d vertices[];
		public double bulges[];
	}
	/**
	 * 获取填充向量
	 * @param index 填充索引
	 * @return 失败返回null
	 */
	public LoopData getLoopAt(int index)
	{
		// Layout: the loop type comes first, then x, y, bulge for each vertex. No z is carried.
		double points[] = ngetLoopAt(m_lId,index);
		if (points == null)
			return null;
		LoopData loopData = new LoopData();
		int i = 0,j = 0;
		// The loop type travels as a double and is truncated to int.
		loopData.loopType = (int) points[i++];
		// Example: 7 values give (7 - 1) / 3 = 2 vertices and 2 bulges.
		loopData.bulges = new double[(points.length - 1) / 3];
		loopData.vertices = new McGePoint3d[(points.length - 1) / 3];
		// Stops when fewer than three values remain, so a partial trailing entry is dropped.
		for (; i < points.length - 2;) {
			loopData.vertices[j] = new McGePoint3d();
			loopData.vertices[j].x = points[i++];
			loopData.vertices[j].y = points[i++];
			loopData.bulges[j] = points[i++];
			j++;
		}

		return loopData;
	}
	/**
	 * 获取填充页基准样式类型
	 */
	public int patternType()
	{
		return npatternType(m_lId);
	}
	/**
	 * 获取填充图案名称
	 */
	public String patternName()
	{
		return npatternName(m_lId);
	}

	/**
	 * 设置HATCH填充
	 * @param patType Pattern类型
	 * @param patName 填充图案名称
	 * kUser  需要在当前图形放置线型 普通线型直接用名称,复杂线型需要加前缀"&"
	 * @return 成功true
	 */
	public boolean setPattern(int patType,String patName)
	{
		return nsetPattern(m_lId,patType,patName);
	}
	/**
	 * 获取填充角度
	 */
	public double patternAngle()
	{
		return npatternAngle(m_lId);
	}
	/**
	 * 设置填充角度
	 */
	public boolean setPatternAngle(double angle)
	{
		return nsetPatternAngle(m_lId,angle);
	}

	/**
	 * 获取填充比例
	 */
	public double patternScale()
	{
		return npatternScale(m_lId);
	}

	/**
	 * 设置填充比例
	 */
	public boolean setPatternScale(double scale)
	{
		return nsetPatternScale(m_lId,scale);
	}

	/**
	 * 获取填充间距
	 */
	public double patternSpace()
	{
		return npatternSpace(m_lId);
	}

	/**
	 * 设置填充间距
	 */
	public boolean setPatternSpace(double scale)
	{
		return nsetPatternSpace(m_lId,scale);
	}

	/**
	 * 获取填充定义数量（kUser、kCustom）
	 * return 数量不能小于0 不要忘记重新计算填充资源
	 */
	public int numPatternDefinitions()
	{
		return nnumPatternDefinitions(m_lId);
	}

	/**
	 * 获取填充定义数据
	 * @param index 要获取的填充定义索引
	 * @return 数组分布顺序为 angle dPoint.x dPoint.y oPoint.x oPoint.y [length1 length2 ...] 若失败
	 *          返回null
	 */
	public double[] getPatternDefinitionAt(int index)
	{
		return ngetPatternDefinitionAt(m_lId,index);
	}

	/**
	 * 添加一个填充定义项（kUser、kCustom）
	 * @param angle 角度（单位：弧度）
	 * @param dPoint 填充定义的填充间距
	 * @param oPoint 填充定义的填充移动
	 * @param ar 点画线长度 正值为实线 负值为虚线 0为点
	 */
	public boolean addPatternDefinition(double angle,double dPointX,double dPointY,
	 double oPointX,double oPointY,
	double[] ar)
	{
		return naddPatternDefinition(m_lId,angle,dPointX,dPointY,oPointX,oPointY,ar);
	}

	/**
	 * 清除所有填充定义项（kUser、kCustom）
	 */
	public boolean clearPatternDefinition()
	{
		return nclearPatternDefinition(m_lId);
	}

	/**
	 * 获取填充区域样式
	 * @return 填充区域样式
	 */
	public int hatchStyle()
	{
		return nhatchStyle(m_lId);
	}

	/**
	 * 设置填充区域样式
	 * @param style 填充区域样式
	 */
	public boolean setHatchStyle(int style)
	{
		return nsetHatchStyle(m_lId,style);
	}

	/**
	 * 重新计算图案填充的边界
	 * @return 成功true
	 */
	public boolean evaluateHatch()
	{
		return nevaluateHatch(m_lId);
	}

	/**
	 * 融合一个新的 HATCH 区域
	 * @param loopType 区域类型
	 * @param vertex 区域的顶点列表
	 * @param bulges 区域的顶点凸度列表
	 * @return 成功true
	 */
	public boolean appendLoop(int loopType
	,double[] vertex
	,double[] bulges)
	{
		return nappendLoop(m_lId,loopType,vertex,bulges);
	}

	/**
	 * 删除指定填充区域
	 *
	 * @param index 填充区域索引
	 * @return 成功true
	 */
	public boolean removeLoopAt(int index)
	{
		return nremoveLoopAt(m_lId,index);
	}

	/**
	 * 删除所填充区域
	 *
	 * @return 成功true
	 */
	public boolean removeAllLoop()
	{
		return nremoveAllLoop(m_lId);
	}

	/**
	 * 设置指定填充区域
	 *
	 * @param index 填充区域索引
	 * @param loop 填充区域数据 @see LoopData
	 * @return 成功true
	 */
	public boolean setLoopAt(int index,LoopData loop)
	{
		// Packs vertices as x, y pairs; z is not sent. Bulges are passed through unchanged, one
		// per vertex.
		double newPoints[] = new double[loop.vertices.length*2];
		for(int i = 0,j = 0;i < loop.vertices.length;i++,j+=2) {
			newPoints[j] = loop.vertices[i].x;
			newPoints[j + 1] = loop.vertices[i].y;
		}
		return nsetLoopAt(m_lId,index,loop.loopType,newPoints,loop.bulges);
	}

	/**
	 * 获取当前填充是否为实体填充
	 *
	 * @return 是实体填充返回true，否则为false
	 */
	public boolean isSolid()
	{
		return nisSolid(m_lId);
	}
	
	private static native int nnumLoops(long id);
	private static native int nloopTypeAt(long id,int index);
	private static native double[] ngetLoopAt(long id,int index);
	private static native int npatternType(long id);
	private static native String npatternName(long id);
	private static native boolean nsetPattern(long id,int patType,String patName);
	private static native double npatternAngle(long id);
	private static native boolean nsetPatternAngle(long id,double angle);
	private static native double npatternScale(long id);
	private static native boolean nsetPatternScale(long id,double scale);
	private static native double npatternSpace(long id);
	private static native boolean nsetPatternSpace(long id,double space);
	private static native int nnumPatternDefinitions(long id);
	private static native double[] ngetPatternDefinitionAt(long id,int index);
	private static native boolean naddPatternDefinition(long id,double angle,
	double dPointX,
	double dPointY,
	double oPointX,
	double oPointY,
	double[] ar);
	private static native boolean nclearPatternDefinition(long id);
	private static native int nhatchStyle(long id);
	private static native boolean nsetHatchStyle(long id, int style);
	private static native boolean nevaluateHatch(long id);
	private static native boolean nappendLoop(long id,int loopType
	,double[] vertex
	,double[] bulges);
	private static native boolean nremoveLoopAt(long id,int index);
	private static native boolean nremoveAllLoop(long id);
	private static native boolean nsetLoopAt(long id,int index,int loopType,double[] vertex,double[] bulges);
	private static native boolean nisSolid(long id);
}
