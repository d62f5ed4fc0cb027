// Image work of the stand-in server (StubServer), on plain JVM image classes (javax.imageio).
package stubserver

import com.google.gson.Gson
import java.awt.image.BufferedImage
import java.awt.image.ConvolveOp
import java.awt.image.Kernel
import java.awt.image.RescaleOp
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.ArrayDeque
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.abs

internal object Images {

    /** One editing session: the preview as uploaded, and the large original once saved. */
    class Session(val id: String, val original: BufferedImage) {
        var current: BufferedImage = original
        var large: BufferedImage? = null
    }

    /** A connected area that differs from the background: its box and its pixels. */
    class Region(val left: Int, val top: Int, val right: Int, val bottom: Int, val pixels: List<Int>, val width: Int)

    fun decode(bytes: ByteArray): BufferedImage {
        val image = ImageIO.read(ByteArrayInputStream(bytes)) ?: error("not an image")
        return BufferedImage(image.width, image.height, BufferedImage.TYPE_INT_RGB).also { it.graphics.drawImage(image, 0, 0, null) }
    }

    fun encode(image: BufferedImage, format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    private fun base64(image: BufferedImage, format: String) = Base64.getEncoder().encodeToString(encode(image, format))

    /** Objects: the connected areas that differ from the colour along the border. */
    fun regions(image: BufferedImage): List<Region> {
        val w = image.width
        val h = image.height
        val rgb = image.getRGB(0, 0, w, h, null, 0, w)
        val border = (0 until w).flatMap { listOf(rgb[it], rgb[(h - 1) * w + it]) } + (0 until h).flatMap { listOf(rgb[it * w], rgb[it * w + w - 1]) }
        val common = border.groupBy { it and 0xE0E0E0 }.values.maxByOrNull { it.size }!!
        val background = (common.sumOf { it shr 16 and 255 } / common.size shl 16) or
            (common.sumOf { it shr 8 and 255 } / common.size shl 8) or (common.sumOf { it and 255 } / common.size)
        val seen = BooleanArray(w * h) { distance(rgb[it], background) <= 96 }
        val found = ArrayList<Region>()
        for (start in 0 until w * h) {
            if (seen[start]) continue
            val pixels = ArrayList<Int>()
            val queue = ArrayDeque<Int>().apply { add(start) }
            seen[start] = true
            while (queue.isNotEmpty()) {
                val p = queue.poll()
                pixels += p
                val x = p % w
                val y = p / w
                for (n in intArrayOf(if (x > 0) p - 1 else -1, if (x < w - 1) p + 1 else -1, p - w, p + w)) {
                    if (n in 0 until w * h && !seen[n]) { seen[n] = true; queue.add(n) }
                }
            }
            if (pixels.size < maxOf(16, w * h / 1000)) continue
            found += Region(pixels.minOf { it % w }, pixels.minOf { it / w }, pixels.maxOf { it % w } + 1, pixels.maxOf { it / w } + 1, pixels, w)
        }
        return found
    }

    private fun distance(a: Int, b: Int) =
        abs((a shr 16 and 255) - (b shr 16 and 255)) + abs((a shr 8 and 255) - (b shr 8 and 255)) + abs((a and 255) - (b and 255))

    /** The region's shape inside its box: white on black. */
    private fun shape(region: Region): BufferedImage =
        BufferedImage(region.right - region.left, region.bottom - region.top, BufferedImage.TYPE_INT_RGB).also { mask ->
            region.pixels.forEach { mask.setRGB(it % region.width - region.left, it / region.width - region.top, 0xFFFFFF) }
        }

    fun scan(session: Session): Map<String, Any> = mapOf(
        "event_id" to UUID.randomUUID().toString(),
        "session_id" to session.id,
        "detected_objects" to regions(session.current).map { r ->
            mapOf(
                "mask_id" to UUID.randomUUID().toString(),
                "box" to listOf(r.left, r.top, r.right, r.bottom).map { it.toFloat() },
                "mask" to base64(shape(r), "png"),
                "type" to if (r.bottom - r.top >= (r.right - r.left) * 13 / 10) "person" else "other",
            )
        },
    )

    /** Marked pixels of a mask image scaled to w x h: visible and not black (white strokes, white shapes). */
    private fun mark(mask: BooleanArray, bytes: ByteArray, w: Int, h: Int, left: Int = 0, top: Int = 0, right: Int = w, bottom: Int = h) {
        val image = ImageIO.read(ByteArrayInputStream(bytes)) ?: return
        for (y in top until bottom) for (x in left until right) {
            if (x !in 0 until w || y !in 0 until h) continue
            val argb = image.getRGB((x - left) * image.width / (right - left), (y - top) * image.height / (bottom - top))
            val visible = !image.colorModel.hasAlpha() || (argb ushr 24) > 64
            if (visible && maxOf(argb shr 16 and 255, argb shr 8 and 255, argb and 255) > 16) mask[y * w + x] = true
        }
    }

    /**
     * Fills the marked pixels, and those within 2 px of them (a JPEG's tinted halo), from their
     * unmarked neighbours, ring by ring from the outside in.
     */
    fun fill(source: BufferedImage, mask: BooleanArray): BufferedImage {
        val w = source.width
        val h = source.height
        val rgb = source.getRGB(0, 0, w, h, null, 0, w)
        val todo = mask.copyOf()
        for (p in mask.indices) if (mask[p]) for (y in p / w - 2..p / w + 2) for (x in p % w - 2..p % w + 2) if (x in 0 until w && y in 0 until h) todo[y * w + x] = true
        fun neighbours(p: Int) = (-1..1).flatMap { dy -> (-1..1).map { dx -> Pair(p % w + dx, p / w + dy) } }
            .filter { (x, y) -> x in 0 until w && y in 0 until h }.map { (x, y) -> y * w + x }
        var ring = (0 until w * h).filter { todo[it] && neighbours(it).any { n -> !todo[n] } }
        while (ring.isNotEmpty()) {
            val colors = ring.map { p ->
                val k = neighbours(p).filter { !todo[it] }.map { rgb[it] }
                (k.sumOf { it shr 16 and 255 } / k.size shl 16) or (k.sumOf { it shr 8 and 255 } / k.size shl 8) or (k.sumOf { it and 255 } / k.size)
            }
            ring.forEachIndexed { i, p -> rgb[p] = colors[i]; todo[p] = false }
            ring = ring.flatMap { neighbours(it) }.filter { todo[it] }.distinct()
        }
        return BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).also { it.setRGB(0, 0, w, h, rgb, 0, w) }
    }

    private fun maskImage(mask: BooleanArray, w: Int, h: Int) =
        BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).also { image -> mask.forEachIndexed { p, on -> if (on) image.setRGB(p % w, p / w, 0xFFFFFF) } }

    /** Erases the earlier mask, the brush strokes and the selected objects from the session's preview. */
    fun erase(session: Session, maskBase: ByteArray?, maskBrush: ByteArray?, maskObjects: String?): Map<String, Any> {
        val w = session.original.width
        val h = session.original.height
        val mask = BooleanArray(w * h)
        maskBase?.let { mark(mask, it, w, h) }
        maskBrush?.let { mark(mask, it, w, h) }
        maskObjects?.let { Gson().fromJson(it, Array<MaskObject>::class.java) }?.forEach { o ->
            val (l, t, r, b) = o.box
            val shape = o.mask?.let { Base64.getMimeDecoder().decode(it) }
            if (shape != null) mark(mask, shape, w, h, l, t, r, b) else for (y in t until b) for (x in l until r) if (x in 0 until w && y in 0 until h) mask[y * w + x] = true
        }
        session.current = fill(session.original, mask)
        return mapOf(
            "session_id" to session.id,
            "edited_image" to mapOf("image_id" to UUID.randomUUID().toString(), "image" to base64(session.current, "jpg"), "mask" to base64(maskImage(mask, w, h), "png")),
            "deleted_ids" to emptyList<String>(),
        )
    }

    private class MaskObject(val mask: String?, val box: List<Int>)

    /** Applies the preview's mask, scaled, to the large original (uploaded now or earlier). */
    fun saveLarge(session: Session, original: ByteArray?, previewMask: ByteArray?): Map<String, Any> {
        val large = original?.let { decode(it) }?.also { session.large = it } ?: session.large ?: error("no large image")
        val mask = BooleanArray(large.width * large.height)
        previewMask?.let { mark(mask, it, large.width, large.height) }
        return mapOf("large_image_to_save" to base64(fill(large, mask), "jpg"))
    }

    /**
     * Enhances the input at its uploaded size (the app scales the result by its own zoom factor);
     * v2 also sharpens. The faces are the objects of the input (box in input pixels: x, y, width,
     * height), each with three variants of its crop of the output (as is, brighter, more
     * contrast). publish stores an image and gives its URL.
     */
    fun enhance(input: ByteArray, sharpen: Boolean, publish: (ByteArray) -> String): Map<String, Any?> {
        val image = decode(input)
        val output = if (sharpen) ConvolveOp(Kernel(3, 3, floatArrayOf(0f, -0.5f, 0f, -0.5f, 3f, -0.5f, 0f, -0.5f, 0f))).filter(image, null) else image
        val models = listOf<(BufferedImage) -> BufferedImage>({ it }, { RescaleOp(1.15f, 10f, null).filter(it, null) }, { RescaleOp(1.3f, -30f, null).filter(it, null) })
        val faces = regions(image).sortedByDescending { it.pixels.size }.take(3).mapIndexed { i, r ->
            val box = listOf(r.left, r.top, r.right - r.left, r.bottom - r.top)
            val crop = output.getSubimage(box[0], box[1], box[2], box[3])
            val copy = BufferedImage(crop.width, crop.height, BufferedImage.TYPE_INT_RGB).also { it.graphics.drawImage(crop, 0, 0, null) }
            mapOf("face_id" to i + 1, "box" to box, "faces" to models.map { publish(encode(it(copy), "jpg")) })
        }
        return mapOf("output_images" to listOf(publish(encode(output, "jpg"))), "additional_faces" to faces, "num_of_models" to models.size, "error" to null)
    }
}
