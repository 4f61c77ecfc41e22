/*
 * Runs queued downloads on three worker threads that start when the pool is built. Tasks sit in a
 * synchronized map keyed by task key. addTask stores a task and wakes the workers; an idle worker
 * claims any task still in waiting status, marks it running and runs it outside the lock. When run
 * returns, the worker broadcasts a cancel unless the task stopped normally, then calls
 * taskComplete, which a subclass uses to drop the key. cancelTask and destroy end downloads by
 * changing task status.
 */
package com.elnovik.queue;

import android.content.Context;

import com.elnovik.reciver.BigBangReceiver;
import com.elnovik.util.Log;
import com.elnovik.util.SDCardUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class Pool {
	private Context ctx;
	private static final String TAG="log";
	/**
	 * This is a fixed worker count; the constructor starts exactly this many threads.
	 */
	private int worker_num=3;
	// 工作线程数组
	private PoolWorker[] workers =null;
	// 任务队列，等待处理
	public Map<String, Task> taskQueue = Collections
			.synchronizedMap(new HashMap<String, Task>());

	public Pool() {
		// 初始化
		workers = new PoolWorker[worker_num];
		// 创建并启动线程
		for (int i = 0; i < workers.length; i++) {
			// Each PoolWorker starts its thread in its constructor, so the threads run from pool
			// creation, before any context is set.
			workers[i] = new PoolWorker();
		}
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * 添加 task
	 */
	public void addTask(Task newTask) {
		// Holding the map's lock keeps the space check, containsKey and put atomic against other
		// adders, and it is required for the notifyAll.
		synchronized (taskQueue) {
			// 判断sd卡是否足够空间
			if (SDCardUtil.checkSdSize(ctx, newTask.getSize())) {
				// 同样的任务不可以再添加，已经执行的任务也不可以再添加
				if (!taskQueue.containsKey(newTask.getKey())) {
					Log.d(TAG,"线程池添加任务 ");
					taskQueue.put(newTask.getKey(), newTask);
					// 唤醒wait状态线程
					taskQueue.notifyAll();
				}
			}
		}

	}
	
    /**
     * Changes the index that a queued or running task sends in later broadcasts; an unknown key is
     * ignored.
     */
    public void changeIndex(String url,int index){
    	  if(taskQueue.containsKey(url)){
    		  Task task = taskQueue.get(url);
    		  task.setIndex(index);	  
    	  }
    	
    }

	/**
	 * 取出task
	 */
	public Task hasNext() {
		// Returns the first task still in WAITING status. Running or stopping tasks stay in the
		// map but are skipped, and HashMap order, not insertion order, decides which waiting task
		// is picked.
		if (taskQueue.size() != 0) {
			for (Iterator<Task> iter = taskQueue.values().iterator(); iter
					.hasNext();) {
				Task go = iter.next();
				if (go.isWaiting()) {
					return go;
				}
			}
		}
		return null;
	}

	/**
	 * Returns true when at least one worker holds no task.
	 */
	public boolean hasWorker() {
		boolean b = false;
		for (PoolWorker go : workers) {
			if (go.isWaiting()) {
				b = true;
				break;
			}
		}
		return b;
	}

	
	public boolean isExec(String key) {
		return taskQueue.containsKey(key);

	}

	/**
	 * A worker that has not claimed the task never sees it once it is removed. A running task sees
	 * STOPING_STATUS and its read loop ends. isNormalStop later decides whether the worker
	 * broadcasts a cancel.
	 */
	public void cancelTask(String key, boolean isBroadcast,
			boolean isNormalStop) {
		synchronized (taskQueue) {
			if (taskQueue.containsKey(key)) {
				Task task = taskQueue.get(key);
				// 让任务停下，并标记是否为正常停止
				if (task != null) {
					task.setNormalStop(isNormalStop);
					task.setStatus(Task.STOPING_STATUS);
				}
				taskQueue.remove(key);
				Log.d(TAG,"任务被取消");
			}
		}
	    
	   
	}

	// 销毁方法
	public synchronized void destroy() {
		// 停止所有线程
		for (int i = 0; i < worker_num; i++) {
			// This only clears the loop flag. A worker in the middle of a download exits after its
			// task returns, which the task stop below brings about.
			workers[i].stopWorker();
			workers[i] = null;
		}
		workers = null;

		// 停止队列中的任务，并唤醒空闲线程让其退出
		synchronized (taskQueue) {
			for (Iterator<Task> iter = taskQueue.values().iterator(); iter
					.hasNext();) {
				Task go = iter.next();
				go.stop();
			}
			taskQueue.clear();
			// Wakes blocked workers; because isRunning is now false, their wait loop ends with no
			// task and they break out.
			taskQueue.notifyAll();
		}
		Log.d(TAG, "线程池被销毁");
	}
	
	/**
	 * A worker calls this with the task's key after every task run, whatever the outcome.
	 */
	public abstract void taskComplete(String key);


	// 内部类，工作线程
	class PoolWorker extends Thread {
		private final static String TAG="PoolWorker";
		private boolean isRunning = true;
		/**
		 * This is true while the worker holds no task; hasWorker reads it from other threads.
		 */
		private boolean isWaiting = true;

		public PoolWorker() {
			start();
		}

		public void run() {
			super.run();
			while (isRunning) {
				if (isWaiting) {
					// 空闲时去taskQueue取任务
					Runnable go = null;
					synchronized (taskQueue) {
						// Rechecks after every wake-up, because notifyAll wakes all workers and
						// another may claim the task first. An interrupt is only logged, and
						// waiting resumes.
						while (isRunning && (go = hasNext()) == null) {
							try {
								Log.d(TAG,"等待");
								taskQueue.wait(); // 等在那里
							} catch (InterruptedException ex) {
								Log.d(TAG, "PoolWorket taskQueue wait");
							}
						}
						// This is reached without a task only when isRunning turned false, so the
						// thread ends.
						if (go == null) {
							break;
						}
						Task task = (Task) go;
						
						// 把这个任务标为运行状态，设定线程不可再领任务，并且交给工作者去执行任务
						task.setStatus(Task.RUNNING_STATUS);
						Log.d(TAG,"取出了任务执行");
					}
					if(go!=null){
					// 执行 task 任务
					isWaiting = false;
					try {
						go.run();
						Log.d(TAG, "任务执行完成"+ ((Task) go).getKey());
					} catch (Exception e) {
						Log.d(TAG, "PoolWorket task run");
					} finally {
						// task执行完成后，把这个线程释放为空闲，让其继续从任务队列里拿任务
						Task task = (Task) go;
						// A failed task, one stopped by destroy, or one cancelled with
						// isNormalStop false gets APP_DOWN_CANCEL, sent in addition to any fail
						// broadcast.
						if (!task.isNormalStop()) {
						BigBangReceiver.sendBroadcast(ctx, "receiver.lldbz.app",
								BigBangReceiver.APP_DOWN_CANCEL, task.getKey(), task.getIndex(), 0);
					    }
						// For AppPool this removes the key, so the same key can be added again.
						taskComplete(task.getKey());
						isWaiting = true;
						Log.d(TAG,"空闲线程产生");
					}
					}
				}
			}

		}

		public void stopWorker() {
			this.isRunning = false;
		}

		public boolean isWaiting() {
			return this.isWaiting;
		}

	}

}
