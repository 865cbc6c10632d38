/*
 * PIR sensitivity values: 0 is off; otherwise smaller means more sensitive, 8 low to 2 high.
 */
package com.obravia.platform.device.contact;

public class PirDetectLevel {
	/**0.关闭灵敏度*/
	public static final int OFF = 0;
	/**1.Pir侦测灵敏度低*/
	public static final int LOW = 8;
	/**2.Pir侦测灵敏度中*/
	public static final int MIDDLE = 5;
	/**3.Pir侦测灵敏度高*/
	public static final int HEIGH = 2;
	
}
