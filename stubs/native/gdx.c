/* Stand-in for libGDX 0.9.9's native library (libgdx.so / libgdx64.so): the JNI methods of Matrix4, BufferUtils and Gdx2DPixmap. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#define STB_IMAGE_IMPLEMENTATION
#define STB_IMAGE_STATIC
#include <stb/stb_image.h>

/* ---- Matrix4: 4x4 column-major, element (row r, column c) at [c * 4 + r] ---- */

#define M(m, r, c) ((m)[(c) * 4 + (r)])

static void mat_mul(float *a, const float *b)
{
	float t[16];
	for (int c = 0; c < 4; c++)
		for (int r = 0; r < 4; r++)
			M(t, r, c) = M(a, r, 0) * M(b, 0, c) + M(a, r, 1) * M(b, 1, c) + M(a, r, 2) * M(b, 2, c) + M(a, r, 3) * M(b, 3, c);
	memcpy(a, t, sizeof t);
}

/* kind 0: affine point (w = 1), 1: projected point (divided by w), 2: rotation only */
static void mat_vec(const float *m, float *v, int kind)
{
	float x = v[0], y = v[1], z = v[2], t = kind == 2 ? 0 : 1;
	float w = kind == 1 ? M(m, 3, 0) * x + M(m, 3, 1) * y + M(m, 3, 2) * z + M(m, 3, 3) : 1;
	for (int r = 0; r < 3; r++)
		v[r] = (M(m, r, 0) * x + M(m, r, 1) * y + M(m, r, 2) * z + M(m, r, 3) * t) / w;
}

/* 2x2 minors of rows 0-1 (s) and rows 2-3 (c) give the determinant and the adjugate */
static float mat_minors(const float *m, float s[6], float c[6])
{
	static const int p[6][2] = {{0, 1}, {0, 2}, {0, 3}, {1, 2}, {1, 3}, {2, 3}};
	for (int i = 0; i < 6; i++) {
		int a = p[i][0], b = p[i][1];
		s[i] = M(m, 0, a) * M(m, 1, b) - M(m, 0, b) * M(m, 1, a);
		c[i] = M(m, 2, a) * M(m, 3, b) - M(m, 2, b) * M(m, 3, a);
	}
	return s[0] * c[5] - s[1] * c[4] + s[2] * c[3] + s[3] * c[2] - s[4] * c[1] + s[5] * c[0];
}

static int mat_inv(float *m)
{
	float s[6], c[6], d = mat_minors(m, s, c), t[16];
	if (d == 0)
		return 0;
	M(t, 0, 0) = M(m, 1, 1) * c[5] - M(m, 1, 2) * c[4] + M(m, 1, 3) * c[3];
	M(t, 0, 1) = -M(m, 0, 1) * c[5] + M(m, 0, 2) * c[4] - M(m, 0, 3) * c[3];
	M(t, 0, 2) = M(m, 3, 1) * s[5] - M(m, 3, 2) * s[4] + M(m, 3, 3) * s[3];
	M(t, 0, 3) = -M(m, 2, 1) * s[5] + M(m, 2, 2) * s[4] - M(m, 2, 3) * s[3];
	M(t, 1, 0) = -M(m, 1, 0) * c[5] + M(m, 1, 2) * c[2] - M(m, 1, 3) * c[1];
	M(t, 1, 1) = M(m, 0, 0) * c[5] - M(m, 0, 2) * c[2] + M(m, 0, 3) * c[1];
	M(t, 1, 2) = -M(m, 3, 0) * s[5] + M(m, 3, 2) * s[2] - M(m, 3, 3) * s[1];
	M(t, 1, 3) = M(m, 2, 0) * s[5] - M(m, 2, 2) * s[2] + M(m, 2, 3) * s[1];
	M(t, 2, 0) = M(m, 1, 0) * c[4] - M(m, 1, 1) * c[2] + M(m, 1, 3) * c[0];
	M(t, 2, 1) = -M(m, 0, 0) * c[4] + M(m, 0, 1) * c[2] - M(m, 0, 3) * c[0];
	M(t, 2, 2) = M(m, 3, 0) * s[4] - M(m, 3, 1) * s[2] + M(m, 3, 3) * s[0];
	M(t, 2, 3) = -M(m, 2, 0) * s[4] + M(m, 2, 1) * s[2] - M(m, 2, 3) * s[0];
	M(t, 3, 0) = -M(m, 1, 0) * c[3] + M(m, 1, 1) * c[1] - M(m, 1, 2) * c[0];
	M(t, 3, 1) = M(m, 0, 0) * c[3] - M(m, 0, 1) * c[1] + M(m, 0, 2) * c[0];
	M(t, 3, 2) = -M(m, 3, 0) * s[3] + M(m, 3, 1) * s[1] - M(m, 3, 2) * s[0];
	M(t, 3, 3) = M(m, 2, 0) * s[3] - M(m, 2, 1) * s[1] + M(m, 2, 2) * s[0];
	for (int i = 0; i < 16; i++)
		m[i] = t[i] / d;
	return 1;
}

#define LOCK(a) ((float *)(*env)->GetPrimitiveArrayCritical(env, a, 0))
#define UNLOCK(a, p) (*env)->ReleasePrimitiveArrayCritical(env, a, p, 0)

JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_mul(JNIEnv *env, jclass cls, jfloatArray a, jfloatArray b)
{
	float *pa = LOCK(a), *pb = LOCK(b);
	mat_mul(pa, pb);
	UNLOCK(b, pb);
	UNLOCK(a, pa);
}

static void vecs(JNIEnv *env, jfloatArray mat, jfloatArray vec, int offset, int count, int stride, int kind)
{
	float *m = LOCK(mat), *v = LOCK(vec);
	for (int i = 0; i < count; i++)
		mat_vec(m, v + offset + i * stride, kind);
	UNLOCK(vec, v);
	UNLOCK(mat, m);
}

#define VEC_NATIVES(name, kind) \
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_##name##___3F_3F(JNIEnv *env, jclass cls, jfloatArray m, jfloatArray v) \
{ vecs(env, m, v, 0, 1, 0, kind); } \
JNIEXPORT void JNICALL Java_com_badlogic_gdx_math_Matrix4_##name##___3F_3FIII(JNIEnv *env, jclass cls, jfloatArray m, jfloatArray v, jint offset, jint count, jint stride) \
{ vecs(env, m, v, offset, count, stride, kind); }

VEC_NATIVES(mulVec, 0)
VEC_NATIVES(prj, 1)
VEC_NATIVES(rot, 2)

JNIEXPORT jboolean JNICALL Java_com_badlogic_gdx_math_Matrix4_inv(JNIEnv *env, jclass cls, jfloatArray a)
{
	float *m = LOCK(a);
	int ok = mat_inv(m);
	UNLOCK(a, m);
	return ok;
}

JNIEXPORT jfloat JNICALL Java_com_badlogic_gdx_math_Matrix4_det(JNIEnv *env, jclass cls, jfloatArray a)
{
	float s[6], c[6], *m = LOCK(a), d = mat_minors(m, s, c);
	UNLOCK(a, m);
	return d;
}

/* ---- BufferUtils: offsets and counts in bytes, except the first copyJni (floats) ---- */

#define ADDR(b) ((char *)(*env)->GetDirectBufferAddress(env, b))

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_utils_BufferUtils_newDisposableByteBuffer(JNIEnv *env, jclass cls, jint size)
{
	return (*env)->NewDirectByteBuffer(env, calloc(size ? size : 1, 1), size);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_freeMemory(JNIEnv *env, jclass cls, jobject buf)
{
	free(ADDR(buf));
}

JNIEXPORT jlong JNICALL Java_com_badlogic_gdx_utils_BufferUtils_getBufferAddress(JNIEnv *env, jclass cls, jobject buf)
{
	return (jlong)(intptr_t)ADDR(buf);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_clear(JNIEnv *env, jclass cls, jobject buf, jint bytes)
{
	memset(ADDR(buf), 0, bytes);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3FLjava_nio_Buffer_2II(JNIEnv *env, jclass cls, jfloatArray src, jobject dst, jint count, jint offset)
{
	float *s = LOCK(src);
	memcpy(ADDR(dst), s + offset, (size_t)count * 4);
	UNLOCK(src, s);
}

#define COPY_NATIVE(sig, type) \
JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni___3##sig##ILjava_nio_Buffer_2II(JNIEnv *env, jclass cls, type src, jint srcOffset, jobject dst, jint dstOffset, jint bytes) \
{ \
	char *s = (*env)->GetPrimitiveArrayCritical(env, src, 0); \
	memcpy(ADDR(dst) + dstOffset, s + srcOffset, bytes); \
	(*env)->ReleasePrimitiveArrayCritical(env, src, s, JNI_ABORT); \
}

COPY_NATIVE(B, jbyteArray)
COPY_NATIVE(C, jcharArray)
COPY_NATIVE(S, jshortArray)
COPY_NATIVE(I, jintArray)
COPY_NATIVE(J, jlongArray)
COPY_NATIVE(F, jfloatArray)
COPY_NATIVE(D, jdoubleArray)

JNIEXPORT void JNICALL Java_com_badlogic_gdx_utils_BufferUtils_copyJni__Ljava_nio_Buffer_2ILjava_nio_Buffer_2II(JNIEnv *env, jclass cls, jobject src, jint srcOffset, jobject dst, jint dstOffset, jint bytes)
{
	memmove(ADDR(dst) + dstOffset, ADDR(src) + srcOffset, bytes);
}

/* ---- Gdx2DPixmap: rows top to bottom; colours given as RGBA8888 ints ---- */

enum { ALPHA = 1, LUMINANCE_ALPHA, RGB888, RGBA8888, RGB565, RGBA4444 };

typedef struct {
	int width, height, format;
	unsigned char *pixels;
} pixmap;

static int blend = 1, scale = 1;
static const char *failure = "";

static int bpp(int format)
{
	static const int size[] = {0, 1, 2, 3, 4, 2, 2};
	return format >= ALPHA && format <= RGBA4444 ? size[format] : 0;
}

static uint32_t to_rgba(int format, const unsigned char *p)
{
	uint32_t v;
	switch (format) {
	case ALPHA: return 0xffffff00u | p[0];
	case LUMINANCE_ALPHA: return p[0] * 0x01010100u | p[1];
	case RGB888: return (uint32_t)p[0] << 24 | p[1] << 16 | p[2] << 8 | 0xff;
	case RGBA8888: return (uint32_t)p[0] << 24 | p[1] << 16 | p[2] << 8 | p[3];
	case RGB565:
		v = *(const uint16_t *)p;
		return (uint32_t)((v >> 11) * 255 / 31) << 24 | ((v >> 5 & 63) * 255 / 63) << 16 | ((v & 31) * 255 / 31) << 8 | 0xff;
	default:
		v = *(const uint16_t *)p;
		return ((v >> 12) * 0x11u) << 24 | ((v >> 8 & 15) * 0x11u) << 16 | ((v >> 4 & 15) * 0x11u) << 8 | (v & 15) * 0x11u;
	}
}

static void from_rgba(int format, unsigned char *p, uint32_t c)
{
	unsigned r = c >> 24, g = c >> 16 & 255, b = c >> 8 & 255, a = c & 255;
	switch (format) {
	case ALPHA: p[0] = a; break;
	case LUMINANCE_ALPHA: p[0] = (r * 77 + g * 150 + b * 29) >> 8; p[1] = a; break;
	case RGB888: p[0] = r; p[1] = g; p[2] = b; break;
	case RGBA8888: p[0] = r; p[1] = g; p[2] = b; p[3] = a; break;
	case RGB565: *(uint16_t *)p = (r >> 3) << 11 | (g >> 2) << 5 | b >> 3; break;
	default: *(uint16_t *)p = (r >> 4) << 12 | (g >> 4) << 8 | (b >> 4) << 4 | a >> 4;
	}
}

/* src drawn over dst with src's alpha, as non-premultiplied colours */
static uint32_t over(uint32_t src, uint32_t dst)
{
	unsigned sa = src & 255, da = (dst & 255) * (255 - sa) / 255, a = sa + da;
	uint32_t out = a;
	if (a == 0)
		return 0;
	for (int shift = 8; shift < 32; shift += 8)
		out |= (((src >> shift & 255) * sa + (dst >> shift & 255) * da) / a) << shift;
	return out;
}

static void plot(pixmap *pm, int x, int y, uint32_t c)
{
	if (x < 0 || y < 0 || x >= pm->width || y >= pm->height)
		return;
	unsigned char *p = pm->pixels + ((size_t)y * pm->width + x) * bpp(pm->format);
	from_rgba(pm->format, p, blend ? over(c, to_rgba(pm->format, p)) : c);
}

static uint32_t pixel(const pixmap *pm, int x, int y)
{
	if (x < 0 || y < 0 || x >= pm->width || y >= pm->height)
		return 0;
	return to_rgba(pm->format, pm->pixels + ((size_t)y * pm->width + x) * bpp(pm->format));
}

static void hline(pixmap *pm, int x1, int x2, int y, uint32_t c)
{
	for (int x = x1 < x2 ? x1 : x2, e = x1 < x2 ? x2 : x1; x <= e; x++)
		plot(pm, x, y, c);
}

static jobject wrap(JNIEnv *env, jlongArray data, pixmap *pm)
{
	jlong d[4] = {(jlong)(intptr_t)pm, pm->width, pm->height, pm->format};
	(*env)->SetLongArrayRegion(env, data, 0, 4, d);
	return (*env)->NewDirectByteBuffer(env, pm->pixels, (jlong)pm->width * pm->height * bpp(pm->format));
}

static pixmap *new_pixmap(int width, int height, int format)
{
	pixmap *pm;
	if (width <= 0 || height <= 0 || !bpp(format) || !(pm = malloc(sizeof *pm)))
		return NULL;
	if (!(pm->pixels = calloc((size_t)width * height, bpp(format)))) {
		free(pm);
		return NULL;
	}
	pm->width = width;
	pm->height = height;
	pm->format = format;
	return pm;
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_load(JNIEnv *env, jclass cls, jlongArray data, jbyteArray bytes, jint offset, jint len, jint format)
{
	int w, h, n;
	jbyte *buf = (*env)->GetByteArrayElements(env, bytes, 0);
	unsigned char *img = stbi_load_from_memory((unsigned char *)buf + offset, len, &w, &h, &n, 0);
	(*env)->ReleaseByteArrayElements(env, bytes, buf, JNI_ABORT);
	if (!img) {
		failure = stbi_failure_reason();
		return NULL;
	}
	/* the file's own format is the channel count: 1 alpha, 2 luminance alpha, 3 RGB888, 4 RGBA8888 */
	pixmap *pm = new_pixmap(w, h, format ? format : n);
	if (!pm) {
		stbi_image_free(img);
		failure = "out of memory or bad format";
		return NULL;
	}
	for (size_t i = 0, size = bpp(pm->format); i < (size_t)w * h; i++)
		from_rgba(pm->format, pm->pixels + i * size, to_rgba(n, img + i * n));
	stbi_image_free(img);
	return wrap(env, data, pm);
}

JNIEXPORT jobject JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_newPixmap(JNIEnv *env, jclass cls, jlongArray data, jint width, jint height, jint format)
{
	pixmap *pm = new_pixmap(width, height, format);
	if (!pm) {
		failure = "out of memory or bad format";
		return NULL;
	}
	return wrap(env, data, pm);
}

#define PM(p) ((pixmap *)(intptr_t)(p))

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_free(JNIEnv *env, jclass cls, jlong p)
{
	free(PM(p)->pixels);
	free(PM(p));
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_clear(JNIEnv *env, jclass cls, jlong p, jint color)
{
	pixmap *pm = PM(p);
	for (size_t i = 0, size = bpp(pm->format); i < (size_t)pm->width * pm->height; i++)
		from_rgba(pm->format, pm->pixels + i * size, color);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setPixel(JNIEnv *env, jclass cls, jlong p, jint x, jint y, jint color)
{
	plot(PM(p), x, y, color);
}

JNIEXPORT jint JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getPixel(JNIEnv *env, jclass cls, jlong p, jint x, jint y)
{
	return pixel(PM(p), x, y);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawLine(JNIEnv *env, jclass cls, jlong p, jint x1, jint y1, jint x2, jint y2, jint color)
{
	int dx = abs(x2 - x1), dy = -abs(y2 - y1), sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1, err = dx + dy;
	for (;;) {
		plot(PM(p), x1, y1, color);
		if (x1 == x2 && y1 == y2)
			break;
		int e2 = 2 * err;
		if (e2 >= dy) {
			err += dy;
			x1 += sx;
		}
		if (e2 <= dx) {
			err += dx;
			y1 += sy;
		}
	}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawRect(JNIEnv *env, jclass cls, jlong p, jint x, jint y, jint w, jint h, jint color)
{
	if (w <= 0 || h <= 0)
		return;
	hline(PM(p), x, x + w - 1, y, color);
	if (h > 1)
		hline(PM(p), x, x + w - 1, y + h - 1, color);
	for (int j = y + 1; j < y + h - 1; j++) {
		plot(PM(p), x, j, color);
		if (w > 1)
			plot(PM(p), x + w - 1, j, color);
	}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillRect(JNIEnv *env, jclass cls, jlong p, jint x, jint y, jint w, jint h, jint color)
{
	for (int j = y; w > 0 && j < y + h; j++)
		hline(PM(p), x, x + w - 1, j, color);
}

/* outline by the midpoint method, each point once; filled as one span per row */
static void circle(pixmap *pm, int cx, int cy, int r, uint32_t c, int fill)
{
	if (fill) {
		for (int dy = -r, dx = 0; dy <= r; dy++, dx = 0) {
			while ((dx + 1) * (dx + 1) + dy * dy <= r * r)
				dx++;
			hline(pm, cx - dx, cx + dx, cy + dy, c);
		}
		return;
	}
	for (int x = r, y = 0, err = 1 - r; x >= y; y++) {
		int pts[8][2] = {{x, y}, {-x, y}, {x, -y}, {-x, -y}, {y, x}, {-y, x}, {y, -x}, {-y, -x}};
		int n = y == 0 ? 0 : x == y ? 4 : 8;
		for (int i = 0; i < n; i++)
			plot(pm, cx + pts[i][0], cy + pts[i][1], c);
		if (y == 0) {
			plot(pm, cx + x, cy, c);
			plot(pm, cx, cy + x, c);
			if (x) {
				plot(pm, cx - x, cy, c);
				plot(pm, cx, cy - x, c);
			}
		}
		if (err < 0) {
			err += 2 * y + 3;
		} else {
			x--;
			err += 2 * (y - x) + 3;
		}
	}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawCircle(JNIEnv *env, jclass cls, jlong p, jint x, jint y, jint r, jint color)
{
	circle(PM(p), x, y, r, color, 0);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillCircle(JNIEnv *env, jclass cls, jlong p, jint x, jint y, jint r, jint color)
{
	circle(PM(p), x, y, r, color, 1);
}

static long edge(int ax, int ay, int bx, int by, int px, int py)
{
	return (long)(bx - ax) * (py - ay) - (long)(by - ay) * (px - ax);
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_fillTriangle(JNIEnv *env, jclass cls, jlong p, jint x1, jint y1, jint x2, jint y2, jint x3, jint y3, jint color)
{
	int minx = x1 < x2 ? (x1 < x3 ? x1 : x3) : (x2 < x3 ? x2 : x3), maxx = x1 > x2 ? (x1 > x3 ? x1 : x3) : (x2 > x3 ? x2 : x3);
	int miny = y1 < y2 ? (y1 < y3 ? y1 : y3) : (y2 < y3 ? y2 : y3), maxy = y1 > y2 ? (y1 > y3 ? y1 : y3) : (y2 > y3 ? y2 : y3);
	for (int y = miny; y <= maxy; y++)
		for (int x = minx; x <= maxx; x++) {
			long a = edge(x1, y1, x2, y2, x, y), b = edge(x2, y2, x3, y3, x, y), c = edge(x3, y3, x1, y1, x, y);
			if ((a >= 0 && b >= 0 && c >= 0) || (a <= 0 && b <= 0 && c <= 0))
				plot(PM(p), x, y, color);
		}
}

/* bilinear sample at source position (fx, fy) in pixels, edges clamped */
static uint32_t sample(const pixmap *pm, float fx, float fy, int x0, int y0, int x1, int y1)
{
	fx -= 0.5f;
	fy -= 0.5f;
	int ix = (int)(fx < 0 ? fx - 1 : fx), iy = (int)(fy < 0 ? fy - 1 : fy);
	float tx = fx - ix, ty = fy - iy;
	int xa = ix < x0 ? x0 : ix > x1 ? x1 : ix, xb = ix + 1 < x0 ? x0 : ix + 1 > x1 ? x1 : ix + 1;
	int ya = iy < y0 ? y0 : iy > y1 ? y1 : iy, yb = iy + 1 < y0 ? y0 : iy + 1 > y1 ? y1 : iy + 1;
	uint32_t p[4] = {pixel(pm, xa, ya), pixel(pm, xb, ya), pixel(pm, xa, yb), pixel(pm, xb, yb)}, out = 0;
	for (int shift = 0; shift < 32; shift += 8) {
		float top = (p[0] >> shift & 255) * (1 - tx) + (p[1] >> shift & 255) * tx;
		float bottom = (p[2] >> shift & 255) * (1 - tx) + (p[3] >> shift & 255) * tx;
		out |= (uint32_t)(top * (1 - ty) + bottom * ty + 0.5f) << shift;
	}
	return out;
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_drawPixmap(JNIEnv *env, jclass cls, jlong s, jlong d, jint srcX, jint srcY, jint srcW, jint srcH, jint dstX, jint dstY, jint dstW, jint dstH)
{
	pixmap *src = PM(s), *dst = PM(d);
	if (srcW <= 0 || srcH <= 0 || dstW <= 0 || dstH <= 0)
		return;
	int x0 = srcX < 0 ? 0 : srcX, y0 = srcY < 0 ? 0 : srcY;
	int x1 = srcX + srcW > src->width ? src->width - 1 : srcX + srcW - 1, y1 = srcY + srcH > src->height ? src->height - 1 : srcY + srcH - 1;
	for (int j = 0; j < dstH; j++)
		for (int i = 0; i < dstW; i++) {
			uint32_t c;
			if (srcW == dstW && srcH == dstH) {
				int x = srcX + i, y = srcY + j;
				if (x < 0 || y < 0 || x >= src->width || y >= src->height)
					continue;
				c = pixel(src, x, y);
			} else if (scale) {
				c = sample(src, srcX + (i + 0.5f) * srcW / dstW, srcY + (j + 0.5f) * srcH / dstH, x0, y0, x1, y1);
			} else {
				int x = srcX + i * srcW / dstW, y = srcY + j * srcH / dstH;
				if (x < 0 || y < 0 || x >= src->width || y >= src->height)
					continue;
				c = pixel(src, x, y);
			}
			plot(dst, dstX + i, dstY + j, c);
		}
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setBlend(JNIEnv *env, jclass cls, jint mode)
{
	blend = mode;
}

JNIEXPORT void JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_setScale(JNIEnv *env, jclass cls, jint mode)
{
	scale = mode;
}

JNIEXPORT jstring JNICALL Java_com_badlogic_gdx_graphics_g2d_Gdx2DPixmap_getFailureReason(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, failure ? failure : "");
}
