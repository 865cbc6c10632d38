/*
 * Draws planar YUV 4:2:0 frames with OpenGL ES 2.0. buildProgram compiles and links the shaders
 * and looks up their handles. buildTextures uploads the Y, U and V planes as one-byte luminance
 * textures. drawFrame binds those textures and draws a four-vertex strip under the given matrix,
 * and the shader converts each sample to RGB. buildProgram and buildTextures must run before
 * drawFrame, all on the thread that owns the GL context. Texture ids and the frame size are kept
 * between frames, so the textures are recreated only when the size changes.
 */
package com.obravia.avplayer.surface;

import android.opengl.GLES20;

import com.obravia.avplayer.util.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLES20 program that draws one planar YUV420 frame (three luminance textures) on a quad,
 * converting to RGB in the fragment shader. All calls run on the GL thread.
 */
public class GLProgram {

    /** The whole view, as two triangles in strip order. */
    public static float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * Texture coordinates for each vertex of squareVertices, with t flipped: the bottom-left
     * corner samples t=1, so the first row of each plane appears at the top.
     */
    private static final float[] COORD_VERTICES = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 vPosition;\n"
            + "attribute vec2 a_texCoord;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  gl_Position = uMVPMatrix * vPosition;\n"
            + "  tc = a_texCoord;\n"
            + "}\n";

    /**
     * U and V are centred by subtracting 0.5 and then mixed with Y using standard YUV-to-RGB
     * coefficients. For example, y 0.5 with u and v at 0.5 (both centred to 0) gives grey (0.5,
     * 0.5, 0.5).
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D tex_y;\n"
            + "uniform sampler2D tex_u;\n"
            + "uniform sampler2D tex_v;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  float y = texture2D(tex_y, tc).r;\n"
            + "  float u = texture2D(tex_u, tc).r - 0.5;\n"
            + "  float v = texture2D(tex_v, tc).r - 0.5;\n"
            + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.770 * u, 1.0);\n"
            + "}\n";

    /** Texture units start here; a second program on the same context takes another position. */
    private final int mTextureBase;
    private int mProgram;
    private int mPositionHandle = -1, mCoordHandle = -1, mMatrixHandle = -1;
    private int mYHandle = -1, mUHandle = -1, mVHandle = -1;
    /**
     * -1 marks a plane that has no texture yet; uploadPlane generates one for it.
     */
    private int mYTid = -1, mUTid = -1, mVTid = -1;
    /**
     * Both start at -1, so the first real frame always counts as a size change.
     */
    private int mVideoWidth = -1, mVideoHeight = -1;
    private boolean isProgBuilt = false;
    private FloatBuffer mVertexBuffer;
    private FloatBuffer mCoordBuffer;

    public GLProgram(int position) {
        // Each program uses three consecutive texture units: position 0 takes units 0 to 2, and
        // position 1 takes units 3 to 5.
        mTextureBase = position * 3;
    }

    public boolean isProgramBuilt() {
        return isProgBuilt;
    }

    public void buildProgram() {
        // Vertex data already set through createBuffers is kept; otherwise the quad covering the
        // whole view is used.
        if (mVertexBuffer == null) {
            createBuffers(squareVertices);
        }
        mProgram = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        mCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        mMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        mYHandle = GLES20.glGetUniformLocation(mProgram, "tex_y");
        mUHandle = GLES20.glGetUniformLocation(mProgram, "tex_u");
        mVHandle = GLES20.glGetUniformLocation(mProgram, "tex_v");
        // createProgram returns 0 on any compile or link failure, so the flag is false in that
        // case.
        isProgBuilt = mProgram != 0;
        LogUtil.D("GLProgram", "buildProgram=" + mProgram);
    }

    /**
     * Uploads the three planes; the textures are made again when the frame size changes.
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // On a size change, all three planes get new textures; otherwise the existing ones are
        // reused.
        boolean sizeChanged = width != mVideoWidth || height != mVideoHeight;
        if (sizeChanged) {
            mVideoWidth = width;
            mVideoHeight = height;
        }
        mYTid = uploadPlane(mYTid, sizeChanged, y, width, height);
        // The chroma planes are half the size in each direction: a 640x480 frame has 320x240 U and
        // V planes, and integer division drops an odd last column or row.
        mUTid = uploadPlane(mUTid, sizeChanged, u, width / 2, height / 2);
        mVTid = uploadPlane(mVTid, sizeChanged, v, width / 2, height / 2);
    }

    public void createBuffers(float[] vert) {
        // Replacing the vertex array changes where the quad is drawn. The texture coordinates are
        // built once and then reused.
        mVertexBuffer = toBuffer(vert);
        if (mCoordBuffer == null) {
            mCoordBuffer = toBuffer(COORD_VERTICES);
        }
    }

    public void drawFrame(float[] mvpMatrix) {
        GLES20.glUseProgram(mProgram);
        // Two floats per vertex, so the stride is 8 bytes.
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 8, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mCoordHandle, 2, GLES20.GL_FLOAT, false, 8, mCoordBuffer);
        GLES20.glEnableVertexAttribArray(mCoordHandle);
        GLES20.glUniformMatrix4fv(mMatrixHandle, 1, false, mvpMatrix, 0);
        bindPlane(0, mYTid, mYHandle);
        bindPlane(1, mUTid, mUHandle);
        bindPlane(2, mVTid, mVHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glFinish();
        // The attribute arrays are disabled again so they do not stay enabled for other drawing on
        // the same context.
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mCoordHandle);
    }

    private void bindPlane(int index, int textureId, int handle) {
        // The sampler uniform takes the unit number itself, not GL_TEXTURE0 plus that number. With
        // base 3, the V plane uses unit 5.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + mTextureBase + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(handle, mTextureBase + index);
    }

    private int uploadPlane(int textureId, boolean sizeChanged, ByteBuffer plane, int width, int height) {
        // On a size change, the old texture is deleted so that a fresh id is generated just below.
        if (sizeChanged && textureId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (textureId < 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            textureId = textures[0];
        }
        ((Buffer) plane).position(0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Rows are not padded to 4 bytes, so an unpack alignment of 1 is needed; for example, a
        // 321-pixel chroma row is 321 bytes.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        // Each upload respecifies the whole texture from the start of the buffer, which was
        // rewound just above.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // OpenGL ES 2.0 samples non-power-of-two textures only with clamp-to-edge wrapping and a
        // non-mipmap filter, and video sizes are rarely powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textureId;
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads vertex arrays from a direct buffer in native byte order. The position is
        // rewound after put so that reading starts at the first float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        ((Buffer) buffer).position(0);
        return buffer;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A shader that fails to compile is logged, deleted and reported as 0.
        if (compiled[0] == 0) {
            LogUtil.D("GLProgram", "shader error: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // If either shader failed to compile, 0 is returned without creating a program.
        if (vertexShader == 0 || pixelShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, pixelShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // On a link failure the program is deleted and 0 is returned, which buildProgram treats as
        // not built.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            LogUtil.D("GLProgram", "link error: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }
}
