/*
 * Holder filled only through setters: score, process name, process time, status, from and run
 * time. Every field is an int except the name. Unset ints stay 0 and the name stays null.
 */
package com.elnovik.http.response;

/**
 * 应用激活数据
 */
public class AppProcessVO {

	private int score;

	private String processName;

	private int processTime;

	private int status;

	private int from;

	private int runTime;

	public void setScore(int score) {
		this.score = score;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public void setProcessTime(int processTime) {
		this.processTime = processTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}
}
