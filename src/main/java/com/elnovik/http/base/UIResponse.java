/*
 * Parsed result handed to screens through HttpCallback.onHttpSuccess. data is an untyped Object
 * that the receiver must cast to the type it expects. The paging counters sit beside it, and unset
 * counters read as 0.
 */
package com.elnovik.http.base;

/**
 * 解析后交给界面的数据
 */
public class UIResponse {

	private Object data;

	/**
	 * Paging values are stored as given; nothing here checks that pageNo stays within totalPages.
	 */
	private int pageNo;

	private int pageSize;

	private int totalCount;

	private int totalPages;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
