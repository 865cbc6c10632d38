/*
 * Displays planar YUV 4:2:0 frames on a GLSurfaceView, drawn through a GLProgram with a
 * pan-and-zoom matrix. Frames passed to update(ByteBuffer, int, int) go into a bounded queue. A
 * worker thread takes each frame, copies its Y, U and V planes into the renderer's plane buffers
 * under lockObj, and requests a render. onDrawFrame then uploads those planes as textures on the
 * GL thread under the same lock. A change of frame size refits the quad to the view's aspect
 * ratio, reallocates the planes and replaces the worker.
 */
package com.obravia.avplayer.surface;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.obravia.avplayer.util.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {

	private GLProgram prog = new GLProgram(0);
	private GLSurfaceView mTargetSurface;
	private int mVideoWidth = -1, mVideoHeight = -1;
	private ByteBuffer y;
	private ByteBuffer u;
	private ByteBuffer v;
	private byte[] yByteArr;
	private byte[] uByteArr;
	private byte[] vByteArr;

	private int mScreenWidth = 1024;
	private int mScreenHeight = 1280;

	/**
	 * Holds at most 8 pending frames; offer drops a new frame when the queue is full.
	 */
	private BlockingQueue<YUVBuffer> mBufQueue = new LinkedBlockingQueue<YUVBuffer>(8);
	private boolean isRelease;
	/**
	 * Guards the plane buffers and the video and screen sizes, so the worker's copy and the draw's
	 * upload never interleave.
	 */
	private Object lockObj = new Object();
	private volatile boolean isClearCache = false;
	private volatile boolean startReceiveBuf = true;
	private YUVBufferThread yUVBufferThread;

	class YUVBuffer {
		public ByteBuffer buf;

		public YUVBuffer(ByteBuffer buf) {
			// Wraps the given buffer's backing array without copying it, so the buffer must be
			// array-backed and shares its bytes with the caller.
			this.buf = ByteBuffer.wrap(buf.array());
		}
	}
	class YUVBufferThread extends Thread {
		private YUVBuffer yuvBuf;
		private boolean isStopThread;
		public void stopThread() {
			isStopThread = true;
		}

		@Override
		public void run() {
			LogUtil.D("Render", "Runing");
			// Ends once stopRenderData clears startReceiveBuf, release sets isRelease, or
			// stopThread is called; the flags are checked again after each poll.
			while (startReceiveBuf && !isRelease && !isStopThread) {
				try {
					LogUtil.D("Render","Runing 0000000");
					// The 100 ms timeout bounds how long a stop takes to be noticed when no frames
					// arrive.
					yuvBuf = mBufQueue.poll(100, TimeUnit.MILLISECONDS);
					if (yuvBuf != null) {
						synchronized (lockObj) {
							LogUtil.D("Render","Runing synchronized 00000,isStopThread="+isStopThread);
							// A frame taken just before stopThread is dropped here, so a replaced
							// worker never copies old-size data into newly sized planes.
							if (isStopThread) continue;
							// With no planes, as after stopRenderData, nothing is copied but a
							// render is still requested, which draws black.
							if (y == null || u == null || v == null) {
							} else {
								((Buffer) y).clear();
								((Buffer) u).clear();
								((Buffer) v).clear();
								((Buffer) yuvBuf.buf).position(0);
								// Reads consecutive Y, U and V planes: for 640x480 that is 307200
								// Y bytes, then 76800 U and 76800 V bytes, 460800 in all; a
								// shorter buffer makes get throw BufferUnderflowException.
								yuvBuf.buf.get(yByteArr, 0, yByteArr.length);
								yuvBuf.buf.get(uByteArr, 0, uByteArr.length);
								yuvBuf.buf.get(vByteArr, 0, vByteArr.length);
								((Buffer) yuvBuf.buf).position(0);
								y.put(yByteArr, 0, yByteArr.length);
								u.put(uByteArr, 0, uByteArr.length);
								v.put(vByteArr, 0, vByteArr.length);
							}
							mTargetSurface.requestRender();
							yuvBuf = null;
						}
						LogUtil.D("Render","Runing 1111111");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			yuvBuf = null;
			LogUtil.D("Render","Runing 2222222---------------------------------------------");
		}
	}

	/**
	 * Drops queued frames, stops the worker at its next check, and makes update(ByteBuffer, int,
	 * int) ignore later frames.
	 */
	public void release() {
		mBufQueue.clear();
		isRelease = true;
		LogUtil.D("Render","release(),isRelease="+isRelease);
	}

	/**
	 * Extra pixels added to both viewport width and height on each draw; setScale accumulates it.
	 */
	private int addI;
	public GlRenderer(GLSurfaceView glSurface) {
		mTargetSurface = glSurface;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (!prog.isProgramBuilt()) {
			prog.buildProgram();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// While no video size is set (-1), update returns at once and only the screen size is
		// stored.
		synchronized (lockObj) {
			mScreenHeight = height;
			mScreenWidth = width;
			// the quad is fitted again to the new view ratio
			update(mVideoWidth, mVideoHeight);
		}
	}

	private float trans_x = 0;
	private float trans_y = 0;

	public void transBy(float x, float y) {
		trans_x += x;
		trans_y += y;
		mTargetSurface.requestRender();
	}

	public void transTo(float x, float y) {
		trans_x = x;
		trans_y = y;
		mTargetSurface.requestRender();
	}

	public float getTransX() {
		return trans_x;
	}

	public float getTransY() {
		return trans_y;
	}

	private float scale = 1;

	/**
	 * Adds to the factor instead of multiplying it: 1 followed by scaleBy(0.5) gives 1.5.
	 */
	public void scaleBy(float scale) {
		this.scale += scale;
		mTargetSurface.requestRender();
	}

	public void scaleTo(float scale) {
		this.scale = scale;
		mTargetSurface.requestRender();
	}

	public float getScale() {
		return scale;
	}

	private float mRotationMatrix[] = new float[16];
	private float mTransMatrix[] = new float[16];
	private float mScaleMatrix[] = new float[16];
	private float projectionMatrix[] = new float[16];
	float scratch[] = new float[16];

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (lockObj) {
			if(!isClearCache) {
				if (y == null || u == null || v == null) {
					GLES20.glClearColor(0f, 0f, 0f, 1f);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				} else {
					// Plane positions are rewound next because the copies into them leave each
					// position at its end.
					GLES20.glViewport((int) 0, 0, mScreenWidth + addI, mScreenHeight + addI);

					((Buffer) y).position(0);
					((Buffer) u).position(0);
					((Buffer) v).position(0);
					// Scaling is applied before translation: with trans_x 0.2 and scale 2, a
					// vertex at x 0.5 lands at 1.2.
					Matrix.setIdentityM(mTransMatrix, 0);
					Matrix.translateM(mTransMatrix, 0, trans_x, trans_y, 0f);
					Matrix.scaleM(mTransMatrix, 0, scale, scale, 0f);
					prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight);
					// Textures are uploaded again on every draw, even for a pan with no new frame;
					// green fills whatever area the quad leaves uncovered.
					GLES20.glClearColor(0.0f, 1.0f, 0.0f, 1.0f);
					GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
					prog.drawFrame(mTransMatrix);
				}
			}else{
				// Clears to transparent black once, then resets the flag so later draws return to
				// the other branches.
				GLES20.glClearColor(0f, 0f, 0f, 0f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				isClearCache = false;
			}
		}
	}

	/**
	 * A negative i shrinks the viewport.
	 */
	public void setScale(int i){ addI+=i;
		mTargetSurface.requestRender();
	}

	public void update(int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}

		if (mScreenWidth > 0 && mScreenHeight > 0) {
			// the video ratio is compared with the view ratio to fill or letterbox the view
			float yuvFactor = 1.0f * h / w;
			float screenFactor = 1.0f * mScreenHeight / mScreenWidth;
			// Ratios are height over width. Equal ratios use the full quad, a relatively taller
			// video narrows the quad, and a relatively wider one shortens it.
			if (yuvFactor == screenFactor) {
				prog.createBuffers(GLProgram.squareVertices);
			} else if (yuvFactor > screenFactor) {
				float widScale = screenFactor / yuvFactor;
				prog.createBuffers(new float[]{
					-widScale, -1.0f,
					widScale, -1.0f,
					-widScale, 1.0f,
					widScale, 1.0f});
			} else {
				// For example, a 640x480 video (0.75) on a 1080x1920 view (about 1.78) gives about
				// 0.42, so the quad spans the full width and 0.42 above and below the centre.
				float heightScale = yuvFactor / screenFactor;
				prog.createBuffers(new float[]{
					-1.0f, -heightScale,
					1.0f, -heightScale,
					-1.0f, heightScale,
					1.0f, heightScale});
			}
		}

		// Y takes w*h bytes and U and V a quarter of that each; the scratch arrays match, so the
		// worker's copies fill them exactly.
		if (w != mVideoWidth || h != mVideoHeight) {
			this.mVideoWidth = w;
			this.mVideoHeight = h;
			int yarraySize = w * h;
			int uvarraySize = yarraySize / 4;
			synchronized (GlRenderer.this) {
				y = ByteBuffer.allocate(yarraySize);
				u = ByteBuffer.allocate(uvarraySize);
				v = ByteBuffer.allocate(uvarraySize);

				yByteArr = new byte[yarraySize];
				uByteArr = new byte[uvarraySize];
				vByteArr = new byte[uvarraySize];
			}
		}
		System.gc();
	}

	public void update(ByteBuffer buf, int decWidth, int decHeight) {
		if (!isRelease) {
			LogUtil.D("Render","update,isRelease="+isRelease);
			synchronized (lockObj) {
				// Stopping the old worker and clearing the queue first keeps old-size frames out
				// of the reallocated planes.
				if (decWidth != mVideoWidth || decHeight != mVideoHeight) {
					if (yUVBufferThread != null) {
						yUVBufferThread.stopThread();
						mBufQueue.clear();
					}
					update(decWidth, decHeight);
					startReceiveBuf = true;
					yUVBufferThread = new YUVBufferThread();
					yUVBufferThread.start();
				}
			}
			mBufQueue.offer(new YUVBuffer(buf));
		}
	}

	/**
	 * Works like update(ByteBuffer, int, int) but skips the release check and keeps no reference
	 * to the worker it starts.
	 */
	private void updateTest(ByteBuffer buf, int decWidth, int decHeight) {
		synchronized (lockObj) {
			if (decWidth != mVideoWidth || decHeight != mVideoHeight) {
				update(decWidth, decHeight);
				startReceiveBuf = true;
				new YUVBufferThread().start();
			}
		}
		mBufQueue.offer(new YUVBuffer(buf));
	}

	/**
	 * Copies the caller's planes straight into the plane buffers, bypassing the queue and
	 * requesting no render. The stride arguments are not read, so each array is copied whole and
	 * must fit its plane: at most 307200 and 76800 bytes for 640x480.
	 */
	public void update(byte[] y, byte[] u, byte[] v, int yStride, int uvStride, int decWidth, int decHeight){
		synchronized (lockObj) {
			if (decWidth != mVideoWidth || decHeight != mVideoHeight) {
				if (yUVBufferThread != null) {
					yUVBufferThread.stopThread();
				}
				update(decWidth, decHeight);
				startReceiveBuf = true;
				yUVBufferThread = new YUVBufferThread();
				yUVBufferThread.start();
			}
			((Buffer) this.y).clear();
			((Buffer) this.u).clear();
			((Buffer) this.v).clear();
			this.y.put(y, 0, y.length);
			this.u.put(u, 0, u.length);
			this.v.put(v, 0, v.length);
		}
	}

	public void clearGlCache(){
		isClearCache = true;
		mTargetSurface.requestRender();
	}

	/**
	 * Acts only on the first stop while frames are being received; later calls do nothing until a
	 * new frame restarts reception.
	 */
	public void stopRenderData(boolean isStop){
		if(isStop && startReceiveBuf){
			synchronized (lockObj) {
				startReceiveBuf = false;
				y = null;
				u = null;
				v = null;
				// Resetting the size to -1 makes the next frame of any size count as a size
				// change, which reallocates the planes and starts a new worker.
				mVideoWidth = -1;
				mVideoHeight = -1;
				LogUtil.D("Render","stopRenderData, isStop="+isStop+",startReceiveBuf="+startReceiveBuf);
				if (mBufQueue != null) {
					mBufQueue.clear();
				}
			}
		}
	}
	/**
	 * The next draw clears to transparent black; later draws, with no planes, clear to opaque
	 * black.
	 */
	public void stopDisplay(){
		stopRenderData(true);
		clearGlCache();
	}
}
