package com.LandaRex;

/**
 *  图元
 *
 */
public class McDbEntity extends McDbObject {
	/**
	 * Every call below passes the handle m_lId through unchanged.
	 */
	public McDbEntity(long pointer) {
		super(pointer);
	}
	/**
	 * Lets code holding an McDbObject test for entities without instanceof.
	 */
	@Override
	public boolean isEntity() {
        return true;
	}
	/**
	 * 获得所在图层名称
	 * @return 返回图层名称
	 */
	public String layerName() {
		return nativeLayerName(m_lId);
	}
	/**
	 * 设置所在图层名称
	 * @param name 图层名称
	 * @return 成功返回true
	 */
	public boolean setLayerName(String name) {
		return nativesetLayerName(m_lId, name);
	}
	
	/**
	 * 获得所在图层id
	 * @return 返回图层id
	 */
	public long layer() {
		return nativeLayer(m_lId);
	}
	/**
	 * 设置所在图层id
	 * @param id 图层id
	 * @return 成功返回true
	 */
	public boolean setLayer(long id) {
		return nativesetLayer(m_lId, id);
	}
	
	/**
	 * 获取对象的绘制顺序值
	 * @return 返回绘制顺序值
	 */
	public long drawOrder() {
		return nativeDrawOrder(m_lId);
	}
	/**
	 *  设置对象的绘制顺序值
	 *  @param sindex 设置对象在绘制队列中的位置，-1:放置在顶，0:放置在底
	 *                其他值:按整型数值放在顶部第几层
	 *  @return 若设置成功，返回true
	 */
	public boolean setDrawOrder(long sindex) {
		// -1 puts the object on top and 0 at the bottom. Other values count layers from the top.
		return nativeSetDrawOrder(m_lId, sindex);
	}
	/**
	 *  获取对象转为Polyline的弧线密度
	 *  @return 返回角度值（0-90）
	 */
	public double arcDensityAngle() {
		return arcDensityAngle(m_lId);
	}
	/**
	 *  设置对象转为Polyline的弧线密度
	 *  @param angle 角度值（0-90）
	 *  @return 若设置成功，返回true
	 */
	public boolean setArcDensityAngle(double angle) {
		return McDbEntity.setArcDensityAngle(m_lId, angle);
	}
	/**
	 *  获取对象线型比例
	 *  @return 返回线型比例
	 */
	public double linetypeScale() {
		return linetypeScale(m_lId);
	}
	/**
	 *  设置对象线型比例
	 *  @param scale 线型比例
	 *  @return 若设置成功，返回true
	 */
	public boolean setLinetypeScale(double scale) {
		return setLinetypeScale(m_lId, scale);
	}
	/**
	 *  获取对象固定宽度
	 *  @return 无宽度填0
	 */
	public double fixdLineWidth() {
		return fixdLineWidth(m_lId);
	}
	/**
	 *  设置对象固定宽度
	 *  @param width 线型宽度
	 *  @return 若设置成功，返回true
	 */
	public boolean setFixdLineWidth(double width) {
		return setFixdLineWidth(m_lId, width);
	}
	/**
	 *  获取对象扩展数据
	 *  @param sAppName 注册的APP名称
	 *  @return 可参考MxResbuf
	 */
	public MxResbuf xData(String sAppName) {
		// The returned native handle is wrapped as is; it is not checked before wrapping.
		return new MxResbuf(nativexData(m_lId, sAppName));
	}
	/**
	 *  设置对象扩展数据
	 *  @param val 可参考MxResbuf创建
	 *  @return 若设置成功，返回true
	 */
	public boolean setXData(MxResbuf val) {
		// Passes the native buffer pointer held by val; a null val throws NullPointerException
		// here.
		return nativesetXData(m_lId, val.m_ptr);
	}
	/**
	 *  删除对象的扩展的数据
	 *  @return 成功返回true
	 */
	public boolean deleteAllXData() {
		return McDbEntity.deleteAllXData(m_lId);
	}
	
	/**
	 *  获取图元的外接矩形(不考虑旋转)
	 *  @param minPoint 矩形最小点
	 *  @param maxPoint 矩形最大点
	 *  @return 失败返回false
	 */
	public boolean getGeomExtents(McGePoint3d minPoint, McGePoint3d maxPoint) {
		// Six values come back: min x, y, z at indices 0 to 2, then max x, y, z at 3 to 5.
		double dPoint[] = McDbEntity.getGeomExtents(m_lId);
		if (dPoint == null)
			return false;
		if (minPoint == null) {
			minPoint = new McGePoint3d();
		}
		if (maxPoint == null) {
			maxPoint = new McGePoint3d();
		}
		minPoint.x = dPoint[0];
		minPoint.y = dPoint[1];
		minPoint.z = dPoint[2];
		maxPoint.x = dPoint[3];
		maxPoint.y = dPoint[4];
		maxPoint.z = dPoint[5];
		return true;
	}
	
	/**
	 * 获取文字样式ID
	 * @return 文字样式ID,id为0返回失败
	 */
	public long textStyle() 
	{
		return textStyle(m_lId);
	}
	
	/**
	 * 设置文字样式ID
	 * @param id 需要设置的文字样式ID
	 * @return 成功true
	 */
	public boolean setTextStyle(long id)
	{
		return setTextStyle(m_lId,id);
	}
	/**
	 * 获取文字样式名称
	 * @return 文字样式名称,失败返回"" 
	 */
	public String textStyleName() 
	{
		return textStyleName(m_lId);
	}
	
	/**
	 * 设置文字样式名称
	 * @param name 需要设置的文字样式名称
	 * @return 成功true
	 */
	public boolean setTextStyleName(String name)
	{
		return setTextStyleName(m_lId,name);
	}
	
	/**
	 * 获取线型ID
	 * @return 线型ID,id为0返回失败
	 */
	public long linetype() 
	{
		return linetype(m_lId);
	}
	
	/**
	 * 设置线型ID
	 * @param id 需要设置的线型ID
	 * @return 成功true
	 */
	public boolean setLinetype(long id)
	{
		return setLinetype(m_lId,id);
	}
	
	/**
	 * 获取线型名称
	 * @return 线型名称,失败返回"" 
	 */
	public String linetypeName() 
	{
		return linetypeName(m_lId);
	}
	
	/**
	 * 设置线型名称
	 * @param name 需要设置的线型名称
	 * @return 成功true
	 */
	public boolean setLinetypeName(String name)
	{
		return setLinetypeName(m_lId,name);
	}
	/**
	 *  设置颜色
	 *  @param r 红
	 *  @param g 绿
	 *  @param b 蓝
	 *  @return 成功true
	 */
	public boolean setColor(int r,int g,int b) {
		return setColor(m_lId, r, g, b);
	}
	/**
	 * 获取颜色
	 * @return int数组:int[0]:r int[1]:g int[2]:b 失败返回null
	 */
	public int[] getColor()
	{
		return getColor(m_lId);
	}
	/**
	 *  设置颜色
	 *  @param colorIndex 1-255
	 *  @return 成功true
	 */
	public boolean setColorIndex(int colorIndex) {
		return setColorIndex(m_lId, colorIndex);
	}
	/**
	 * 获取颜色索引
	 * @return 颜色索引
	 */
	public int getColorIndex()
	{
		return getColorIndex(m_lId);
	}
	
	/**
	 * 几何矩阵变换
	 * @param tranMatrix3d 对应的变换矩阵
	 * @return 若变换成功，返回true
	 */
	public boolean transformBy(McGeMatrix3d tranMatrix3d) {
		return transformBy(m_lId, tranMatrix3d.m_ptr);
	}
	/**
	 *  设置对象可见性
	 *  @param visibility true:可见 false:不可见
	 *  @return 若设置成功，返回true
	 */
	public boolean setVisibility(boolean visibility) {
		return setVisibility(m_lId, visibility);
	}
	/**
	 * 获取可见性
	 * @return true:可见
	 */
	public boolean getVisibility() {
		return getVisibility(m_lId);
	}
	/**
	 * Named modes for the intersectType argument of intersectWith, values 0 to 3.
	 */
	public interface Intersect {
		int kOnBothOperands = 0;
		int kExtendThis = 1;
		int kExtendArg = 2;
		int kExtendBoth = 3;
	}

	/**
	 * 获取法向量
	 * @return 失败返回原始法向量
	 */
	public McGeVector3d normal()
	{
		double dNormal[] = normal(m_lId);
		McGeVector3d vec3d = new McGeVector3d();
		if (dNormal == null)
			return vec3d;
		vec3d.x = dNormal[0];
		vec3d.y = dNormal[1];
		vec3d.z = dNormal[2];
		return vec3d;
	}

	/**
	 * 设置法向量
	 * @param mcGeVector3d 法向量
	 */
	public void setNormal(McGeVector3d mcGeVector3d)
	{
		// Packed into a new three-element array; the native call gives no success flag.
		double nP[] = {mcGeVector3d.x,mcGeVector3d.y,mcGeVector3d.z};
		setNormal(m_lId,nP);
	}

	/**
	 * 旋转
	 * @param degreeX x方向旋转弧度
	 * @param degreeY y方向旋转弧度
	 * @param degreeZ z方向旋转弧度
	 * @return 成功true
	 */
	public boolean rotate(double degreeX,double degreeY,double degreeZ)
	{
		return rotate(m_lId,degreeX,degreeY,degreeZ);
	}

	/**
	 * 移动
	 * @return 成功true
	 */
	public boolean move(double offest,double degreeX,double degreeY,double degreeZ)
	{
		return move(m_lId,offest,degreeX,degreeY,degreeZ);
	}

	/**
	 * 缩放图元
	 * @param xScale x方向缩放
	 * @param yScale y方向缩放
	 * @param zScale z方向缩放
	 * @return 成功true
	 */
	public boolean scale(double xScale,double yScale,double zScale)
	{
		return scale(m_lId,xScale,yScale,zScale);
	}

	/**
	 * 打散图元
	 * @return 返回图元数组
	 */
	public long[] explode()
	{
		// Returns the ids of the resulting pieces, not wrapper objects.
		return explode(m_lId);
	}

	/**
	 * 与另一个图元的交点
	 * @param entId 另一个图元Id
	 * @param intersectType 相交方式 参见@interface Intersect
	 */
	public McGePoint3d[] intersectWith(long entId,int intersectType)
	{
		// The native side returns a flat array of x, y, z triples, one per intersection point.
		double points[] = intersectWith(m_lId,entId,intersectType);
		if (points == null)
			return null;

		// Fewer than three values cannot hold a point, so this returns null, the same as a failed
		// call. Callers cannot tell "no intersections" from an error.
		if (points.length < 3)
			return null;
		// Example: 7 values give 7 / 3 = 2 points; the last value is ignored.
		McGePoint3d[] vertexs = new McGePoint3d[points.length / 3];
		// Stops once fewer than three values remain, so a partial trailing triple is never read
		// past the end.
		for (int i = 0,j = 0; i < points.length - 2;) {
			vertexs[j] = new McGePoint3d();
			vertexs[j].x = points[i++];
			vertexs[j].y = points[i++];
			vertexs[j].z = points[i++];
			j++;
		}

		return vertexs;
	}

	/**
	 * 获取图元OCS转换矩阵
	 * @return 成功返回矩阵
	 */
	public McGeMatrix3d getOCSMatrix()
	{
		// The native matrix pointer is wrapped without a check for 0.
		return new McGeMatrix3d(getOCSMatrix(m_lId));
	}
	
	private static native boolean setColor(long id,int r,int g,int b);
	private static native int[] getColor(long id);
	private static native boolean setTextStyle(long id,long textStyleId);
	private static native long textStyle(long id);
	private static native boolean setTextStyleName(long id, String name);
	private static native String textStyleName(long id);
	private static native boolean setLinetype(long id,long linetypeId);
	private static native long linetype(long id);
	private static native boolean setLinetypeName(long id, String name);
	private static native String linetypeName(long id);
	private static native String nativeLayerName(long id);
	private static native boolean nativesetLayerName(long id, String name);
	private static native long nativeLayer(long id);
	private static native boolean nativesetLayer(long id, long lVal);
	private static native long nativeDrawOrder(long id);
	private static native boolean nativeSetDrawOrder(long id, long sindex);
	private static native double arcDensityAngle(long id);
	private static native boolean setArcDensityAngle(long id, double angle);
	private static native double linetypeScale(long id);
	private static native boolean setLinetypeScale(long id, double lineScale);
	private static native double fixdLineWidth(long id);
	private static native boolean setFixdLineWidth(long id, double lineWidth);
	private static native long nativexData(long id, String sAppName);
	private static native boolean nativesetXData(long id, long pPtr);
	private static native boolean deleteAllXData(long id);
	private static native double[] getGeomExtents(long id);
	private static native boolean transformBy(long id, long ptr);
	private static native boolean setVisibility(long id, boolean visibility);
	private static native boolean getVisibility(long id);
	private static native double[] normal(long id);
	private static native boolean setColorIndex(long id,int index);
	private static native int getColorIndex(long id);
	private static native void setNormal(long id,double[] normal);
	private static native boolean rotate(long id,double degreeX,double degreeY,double degreeZ);
	private static native boolean move(long id,double offset,double degreeX,double degreeY,double degreeZ);
	private static native boolean scale(long id,double xScale,double yScale,double zScale);
	private static native long[] explode(long id);
	private static native double[] intersectWith(long id,long entId,int intersectType);
	private static native long getOCSMatrix(long id);

}
