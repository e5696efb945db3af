/*
 * Holds the constants shared across the BCS_DC version: its identifier, its localized name, the
 * bank transaction codes for detail (200110) and receipt (200218) requests, the encryption and
 * reserved message flags, and two separators.
 */
package kd.ebg.receipt.banks.bcs.dc.constant;

import kd.bos.dataentity.resource.ResManager;

public class BcsDcConstants {

	//银行唯一标识
	public static final String VERSION_ID ="BCS_DC";

	//直连版银行名称
	public static final String VERSION_NAME = getVERSION_NAME();


	/**
	 * Runs once, when the class is initialized, so VERSION_NAME keeps that first lookup.
	 */
	private static String getVERSION_NAME() {
		return ResManager.loadKDString("长沙银行直连版", "BcsDcConstants_0", "ebg-receipt-banks-bcs-dc", new Object[0]);
	}


	public static final String RECEIPTSEPERATOR ="_";

	//交易明细交易码
	public static final String detail_tr_code="200110";

	//回单交易码
	public static final String receipt_tr_code="200218";

	//发送报文是否加密
	public static final String MSG_IsEncrypt="0";

	//发送报文保留字段
	public static final String MSG_Reserved="0";

	/**
	 * The pipe is escaped for regex use, as String.split needs; RECEIPTSEPERATOR is a plain
	 * underscore.
	 */
	public static final String SEPARATOR="\\|";






}
