package app.archive

import java.io.File
import java.util.zip.ZipFile

object ZipExtractor {
    fun extract(source: File, destination: String) {
        ZipFile(source).use { zip ->
            zip.entries().asSequence().filterNot { it.isDirectory }.forEach { entry ->
                val target = File(destination, entry.name)
                require(target.canonicalPath.startsWith(File(destination).canonicalPath + File.separator)) { "entry outside destination" }
                target.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
