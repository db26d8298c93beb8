/*
 * Reads text snapshots of per-mapping memory rows, each holding ten integer columns and then a
 * mapping name. loadSnapshot parses a file, merges rows that share a mapping name and gives each
 * merged row a category label. diff loads two snapshots, writes the differences into the loaded
 * Line objects themselves, and returns the non-empty rows sorted by label. buildReport then prints
 * those rows grouped by label, with a subtotal for each group and a grand total.
 */
package com.lordaren.ixvato.memory.tool

import com.lordaren.ixvato.memory.util.FileUtil

class VmMapTool {

    /**
     * data holds the ten counters in the order of the column header. type stays empty until
     * classifyMappings sets it.
     */
    data class Line(val data: IntArray, val mapping: String, var type: String)

    companion object {

        private class TypeComparator : Comparator<Line> {

            /**
             * Every label starts with a bracketed key, so the string order of labels fixes the
             * group order: "[1]dalvik" comes first and "[z]unknow" comes last.
             */
            override fun compare(o1: Line, o2: Line) = compareValues(o1.type, o2.type)

        }

        private fun getDoubleSeparator() =
            "======== ======== ======== ======== ======== ======== ======== ======== ======== ====== =============================\n"

        private fun getColumnHeader() =
            " virtual                     shared   shared  private  private\n    size      RSS      PSS    clean    dirty    clean    dirty     swap  swapPSS     # object\n"

        private fun getDashSeparator() =
            "-------- -------- -------- -------- -------- -------- -------- -------- -------- ----- ------------------------------\n"

        /**
         * Columns 0–8 are padded to width 8 and column 9 to width 5; a value wider than that makes
         * its column wider rather than being cut.
         */
        private fun formatLine(line: Line) = String.format(
            "%8d %8d %8d %8d %8d %8d %8d %8d %8d %5d %s\n",

            line.data[0],
            line.data[1],
            line.data[2],
            line.data[3],
            line.data[4],
            line.data[5],
            line.data[6],
            line.data[7],
            line.data[8],
            line.data[9],
            line.mapping
        )

        /**
         * Only columns 0–8 are checked, so a row whose only non-zero value is in column 9 counts
         * as having no data.
         */
        private fun hasData(e: Line): Boolean {

            for (i in 0..8) {

                if (e.data[i] != 0) {

                    return true

                }

            }

            return false

        }

        /**
         * The LinkedHashMap keeps the order in which mapping names first appear. The first Line of
         * each group is changed in place to hold the sums, so two "[anon]" rows with RSS 4 and 8
         * become that first row with RSS 12.
         */
        private fun mergeByMapping(list: ArrayList<Line>): ArrayList<Line> {

            val merged = ArrayList<Line>()

            val map = LinkedHashMap<String, ArrayList<Line>>()

            for (line in list) {

                map.getOrPut(line.mapping) { ArrayList() }.add(line)

            }

            for (value in map.values) {

                if (value.isNotEmpty()) {

                    val newLine = value.first()

                    for ((i, next) in value.withIndex()) {

                        if (i > 0) {

                            for (j in 0..9) {

                                newLine.data[j] += next.data[j]

                            }

                        }

                    }

                    merged.add(newLine)

                }

            }

            return merged

        }

        private fun classifyMappings(list: ArrayList<Line>) {

            for (line in list) {

                val mapping = line.mapping

                // The first matching branch wins, so order matters: "/dev/ashmem/CursorWindow…"
                // becomes [g]Cursor before the general "/dev/ashmem" test, "[anon:dalvik-main
                // space" becomes [1]dalvik before "[anon:dalvik-", and "/dev/ashmem/x.so" becomes
                // [8].so.
                line.type = when {
                    mapping.startsWith("[heap]") -> "[2]Native"
                    mapping.startsWith("[anon:libc_malloc]") -> "[2]Native"
                    mapping.startsWith("[anon:scudo:") -> "[2]Native"
                    mapping.startsWith("[anon:GWP-ASan") -> "[2]Native"
                    mapping.startsWith("[stack") -> "[4]Stack"
                    mapping.startsWith("[anon:stack_and_tls:") -> "[4]Stack"
                    mapping.endsWith(".so") -> "[8].so"
                    mapping.endsWith(".jar") -> "[9].jar"
                    mapping.endsWith(".apk") -> "[a].apk"
                    mapping.endsWith(".ttf") -> "[b].ttf"
                    mapping.endsWith(".odex") -> "[c].dex"
                    mapping.indexOf(".dex") != -1 -> "[c].dex"
                    mapping.endsWith(".vdex") -> "[c].dex"
                    mapping.endsWith(".oat") -> "[d].oat"
                    mapping.endsWith(".art") -> "[e].art"
                    mapping.endsWith(".art]") -> "[e].art"
                    mapping.contains("kgsl-3d0") -> "[6]gfx"
                    mapping.startsWith("/dev/ashmem/CursorWindow") -> "[g]Cursor"
                    mapping.startsWith("[anon:dalvik-alloc space") -> "[1]dalvik"
                    mapping.startsWith("[anon:dalvik-main space") -> "[1]dalvik"
                    mapping.startsWith("[anon:dalvik-large object space") -> "[1]dalvik"
                    mapping.startsWith("[anon:dalvik-non moving space") -> "[1]dalvik"
                    mapping.startsWith("[anon:dalvik-zygote space") -> "[1]dalvik"
                    mapping.startsWith("[anon:dalvik-free list large object space") -> "[1]dalvik"
                    mapping.startsWith("/dev/ashmem/jit-zygote-cache") -> "[3]other-dalvik"
                    mapping.startsWith("/memfd:jit-cache") -> "[3]other-dalvik"
                    mapping.startsWith("[anon:dalvik-") -> "[3]other-dalvik"
                    mapping.startsWith("/memfd:jit-zygote-cache") -> "[3]other-dalvik"
                    mapping.startsWith("/dev/ashmem") -> "[5]ashmem"
                    mapping.startsWith("/dev/") -> "[7]other-dev"
                    mapping == "[anon]" -> "[f]other-mmap"
                    else -> "[z]unknow"
                }

            }

        }

        /**
         * The report lists each group's rows, then a dash line, then a subtotal row named after
         * the label. The same sums also build the "Total" row printed at the end.
         */
        fun buildReport(lines: ArrayList<Line>): String {

            val sb = StringBuilder()

            sb.append(getColumnHeader())

            sb.append(getDoubleSeparator())

            val line = Line(IntArray(10), "Total", "")

            // groupBy keeps the order in which labels first appear, so the report follows whatever
            // order the input list has, such as the sorted output of diff.
            val group = lines.groupBy { it.type }

            for (entry in group) {

                val list = entry.value

                if (list.isNotEmpty()) {

                    val el = Line(IntArray(10), list.first().type, "")

                    for (e in list) {

                        for (j in 0..9) {

                            el.data[j] += e.data[j]

                            line.data[j] += e.data[j]

                        }

                        sb.append(formatLine(e))

                    }

                    sb.append(getDashSeparator())

                    sb.append(formatLine(el))

                    sb.append("\n")

                }

            }

            sb.append(getDoubleSeparator())

            sb.append(formatLine(line))

            sb.append("\n")

            return sb.toString()

        }

        private fun loadSnapshot(path: String): ArrayList<Line> {

            // Rows are merged before they are classified, so each mapping name gets one label.
            return mergeByMapping(parseFile(path)).apply(::classifyMappings)

        }

        private fun parseFile(path: String): ArrayList<Line> {

            val result = ArrayList<Line>()

            FileUtil.readLinesUntil(path) {

                // Empty lines and lines starting with "-" are skipped. Any other line must have at
                // least ten integer tokens; otherwise toInt or split[i] throws.
                if (it.length > 0 && !it.startsWith("-")) {

                    val split = it.trim().split(Regex(" +"))

                    val data = IntArray(10)

                    for (i in 0..9) {

                        data[i] = split[i].toInt()

                    }

                    // The remaining tokens are joined again with single spaces, so runs of spaces
                    // inside a name shrink to one. A line with exactly ten tokens gets an empty
                    // name.
                    val mapping = split.subList(10, split.size).joinToString(" ")

                    result.add(Line(data, mapping, ""))

                }

                false

            }

            // The last parsed row is dropped; if no row was parsed, this call throws.
            result.removeAt(result.size - 1)

            return result

        }

        fun diff(from: String, to: String): ArrayList<Line> {

            val elements1 = loadSnapshot(from)

            val elements2 = loadSnapshot(to)

            val map = HashMap<String, Line>()

            for (e in elements1) {

                map[e.mapping] = e

            }

            for (e2 in elements2) {

                // A name found in both snapshots gets to minus from, written into the row from
                // "to". Removing it from the map leaves only the names that appear in "from"
                // alone.
                val e1 = map.remove(e2.mapping) ?: continue

                for (i in 0..9) {

                    e2.data[i] = e2.data[i] - e1.data[i]

                }

            }

            val list = ArrayList<Line>()
            // 表示被删除的
            for (e in map.values) {

                // The sign is flipped, so a mapping that is gone and had RSS 100 shows -100.
                for (i in 0..9) {

                    e.data[i] = -e.data[i]

                }

                if (hasData(e)) {

                    list.add(e)

                }

            }

            for (e in elements2) {

                // Rows found only in "to" keep their full values. A mapping that did not change
                // ends with all zeros and is left out.
                if (hasData(e)) {

                    list.add(e)

                }

            }

            // sortWith is stable, so rows keep their earlier order within each label.
            list.sortWith(TypeComparator())

            return list

        }

    }

}
