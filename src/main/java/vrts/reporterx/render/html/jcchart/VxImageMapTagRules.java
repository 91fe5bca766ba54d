/*
 * Holds the href and extras tables, indexed [data view][series][point], that
 * VxImageMapHandler.getTagList reads. The two tag-string methods return fixed values, null and "".
 */
package vrts.reporterx.render.html.jcchart;

public class VxImageMapTagRules {
	protected String[][][] m_HREFArray;
	protected String[][][] m_Extras;
	
	public VxImageMapTagRules(String[][][] href3DArray, String[][][] extras3DArray){
		m_HREFArray = href3DArray;
		m_Extras = extras3DArray;
	}

	public String getExtrasTagString(VxImageMapRules mapRules, int cdvPos, int seriesPos, int point){
		return null;
	}
	
	public String getTagString(VxImageMapRules mapRules, int cdvPos, int seriesPos, int point, Object tagArray){
		return "";
	}
}
