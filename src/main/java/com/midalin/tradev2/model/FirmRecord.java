package com.midalin.tradev2.model;

/**
 * One firm of the firm list: YM its code, ZM its name, F7XS "1" when it is shown.
 */
public class FirmRecord {

	private String ym;
	private String zm;
	private String f7xs;

	public String getYm() {
		return ym;
	}

	public void setYm(String ym) {
		this.ym = ym;
	}

	public String getZm() {
		return zm;
	}

	public void setZm(String zm) {
		this.zm = zm;
	}

	public String getF7xs() {
		return f7xs;
	}

	public void setF7xs(String f7xs) {
		this.f7xs = f7xs;
	}
}
