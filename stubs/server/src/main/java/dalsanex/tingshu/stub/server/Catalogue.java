package dalsanex.tingshu.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The catalogue the server ships (catalogue.json) and the queries over it; only test/try controls add to it. */
final class Catalogue {
    static final class Album {
        long id; int type = 1; String name, author, desc, score = "8.0";
        List<String> announcers = List.of(); int category; List<Integer> labels = List.of();
        long playCount; int collectionCount; int payType; int price; boolean vip; int free; int chapters; int seconds;
        int state = 2; boolean isNew;

        /** A chapter (1-based section) can be heard without VIP or purchase. */
        boolean freeSection(int section) { return (payType == 0 && !vip) || section <= free; }
    }
    static final class Category { int typeId; String typeName; int fatherId; int pageType; Map<String, String> labels = Map.of(); }
    static final class Rank { String rankId, rankName, sortBy; Integer category; }
    static final class RankGroup { String groupId, name, desc; List<Rank> lists = List.of(); }
    static final class Module { int moduleId; String moduleName, resType, resId; }
    static final class Banner { int type; String title, subTitle; long album; }
    static final class Folder { String folderId, name; List<Long> albums = List.of(); }
    static final class Data {
        Map<String, String> apps; String asrSecretKey, qrUserPhone; int pageSize = 12, moduleSize = 6;
        JsonObject config; JsonArray announcers, vipGears; List<Category> categories; List<Album> albums;
        List<RankGroup> ranks; List<Module> modules; List<Banner> banners; List<Folder> folders; List<String> hotWords;
    }

    final Data d;
    volatile Map<Long, Album> albums = new LinkedHashMap<>(); // replaced whole when a control adds one
    final Map<String, JsonObject> announcers = new LinkedHashMap<>();
    private final String base;

    Catalogue(String base) {
        this.base = base;
        try (var in = new InputStreamReader(Objects.requireNonNull(Catalogue.class.getResourceAsStream("/catalogue.json")), StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(JsonParser.parseReader(in), Data.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("catalogue.json", e);
        }
        d.albums.forEach(a -> albums.put(a.id, a));
        for (JsonElement e : d.announcers) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("headPic", base + "/img/announcer-" + o.get("announcerId").getAsString() + ".png");
            announcers.put(o.get("announcerId").getAsString(), o);
        }
    }

    Album album(long id) { return albums.get(id); }
    Category category(int typeId) { return d.categories.stream().filter(c -> c.typeId == typeId).findFirst().orElse(null); }
    Folder folder(String id) { return d.folders.stream().filter(f -> f.folderId.equals(id)).findFirst().orElse(null); }
    Rank rank(String id) {
        return d.ranks.stream().flatMap(g -> g.lists.stream()).filter(r -> r.rankId.equals(id)).findFirst().orElse(null);
    }
    JsonObject config() { return JsonParser.parseString(d.config.toString().replace("${base}", base)).getAsJsonObject(); }

    List<Album> where(Predicate<Album> p) { return albums.values().stream().filter(p).collect(Collectors.toList()); }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = Math.max(0, (Math.max(pageNum, 1) - 1) * Math.max(pageSize, 0));
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    /** Albums whose name, author, announcer or category contains every word of the query. */
    List<Album> search(String query) {
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Album> hits = where(a -> {
            String text = (a.name + " " + a.author + " " + announcerNames(a) + " " + category(a.category).typeName).toLowerCase(Locale.ROOT);
            for (String w : words) if (w.isEmpty() || !text.contains(w)) return false;
            return words.length > 0 && !words[0].isEmpty();
        });
        hits.sort(Comparator.comparing((Album a) -> !a.name.toLowerCase(Locale.ROOT).contains(words[0]))
                .thenComparing(a -> -a.playCount));
        return hits;
    }

    /** A rank list: albums (optionally of one category, or only new ones) by the rank's measure. */
    List<Album> rankItems(Rank r, int filterType) {
        List<Album> l = where(a -> (r.category == null || a.category == r.category) && (filterType != 1 || a.isNew));
        Comparator<Album> c = switch (r.sortBy) {
            case "collectionCount" -> Comparator.comparing(a -> -a.collectionCount);
            case "score" -> Comparator.comparing(a -> -Double.parseDouble(a.score));
            case "new" -> Comparator.comparing((Album a) -> !a.isNew).thenComparing(a -> -a.id);
            default -> Comparator.comparing(a -> -a.playCount);
        };
        l.sort(c.thenComparing(a -> a.id));
        return l;
    }

    /** Albums like the given one: same category, shared labels, author and announcers count; then plays. */
    List<Album> similar(Album to) {
        List<Album> l = where(a -> a.id != to.id && likeness(a, to.category, to.labels, Set.of(to.author), to.announcers) > 0);
        l.sort(Comparator.comparing((Album a) -> -likeness(a, to.category, to.labels, Set.of(to.author), to.announcers)).thenComparing(a -> -a.playCount));
        return l;
    }

    /** Guess-you-like from what the user heard and kept: unheard albums most like those, then the most played. */
    List<Album> guess(Collection<Long> known) {
        List<Album> seen = known.stream().map(albums::get).filter(Objects::nonNull).collect(Collectors.toList());
        List<Album> l = where(a -> !known.contains(a.id));
        Map<Long, Integer> score = new LinkedHashMap<>();
        for (Album a : l) score.put(a.id, seen.stream().mapToInt(s -> likeness(a, s.category, s.labels, Set.of(s.author), s.announcers)).sum());
        l.sort(Comparator.comparing((Album a) -> -score.get(a.id)).thenComparing(a -> -a.playCount));
        return l;
    }

    private static int likeness(Album a, int category, List<Integer> labels, Set<String> authors, List<String> anns) {
        int s = a.category == category ? 3 : 0;
        for (Integer l : a.labels) if (labels.contains(l)) s += 2;
        if (authors.contains(a.author)) s += 2;
        for (String n : a.announcers) if (anns.contains(n)) s += 1;
        return s;
    }

    String announcerNames(Album a) {
        return a.announcers.stream().map(id -> announcers.get(id).get("announcerName").getAsString()).collect(Collectors.joining(","));
    }

    String cover(Album a) { return base + "/img/album-" + a.id + ".png"; }

    /** An album as the SDK's AlbumDetail reads it; collected marks isCollected for the asking user. */
    JsonObject albumJson(Album a, Set<Long> collected) {
        JsonObject o = new JsonObject();
        o.addProperty("bookAlbumId", a.id);
        o.addProperty("baseEntityType", a.type);
        o.addProperty("name", a.name);
        o.addProperty("coverUrl", cover(a));
        o.addProperty("vipLibrary", a.vip);
        o.addProperty("playCount", a.playCount);
        o.addProperty("sections", a.chapters);
        o.addProperty("description", a.desc);
        o.addProperty("collectionCount", a.collectionCount);
        o.addProperty("announcer", announcerNames(a));
        JsonArray anns = new JsonArray();
        a.announcers.forEach(id -> anns.add(announcers.get(id).deepCopy()));
        o.add("announcerList", anns);
        o.addProperty("author", a.author);
        o.addProperty("length", (long) a.chapters * a.seconds);
        o.addProperty("typeName", category(a.category).typeName);
        o.addProperty("payType", a.payType);
        o.addProperty("price", a.price / 100.0);
        o.addProperty("contentState", a.state);
        o.addProperty("isOnline", true);
        o.addProperty("order", true);
        o.addProperty("score", a.score);
        o.addProperty("shortRecReason", category(a.category).typeName + "热门");
        o.addProperty("recReason", "喜欢" + category(a.category).typeName + "的听友都在听");
        o.addProperty("isFree", a.payType == 0 && !a.vip);
        o.addProperty("isCollected", collected != null && collected.contains(a.id));
        return o;
    }

    JsonArray albumsJson(List<Album> l, Set<Long> collected) {
        JsonArray arr = new JsonArray();
        l.forEach(a -> arr.add(albumJson(a, collected)));
        return arr;
    }

    static long chapterId(Album a, int section) { return a.id * 1000 + section; }

    JsonObject chapterJson(Album a, int section) {
        JsonObject o = new JsonObject();
        long id = chapterId(a, section);
        o.addProperty("id", id);
        o.addProperty("resourceId", id);
        o.addProperty("bookAlbumId", a.id);
        o.addProperty("baseEntityType", a.type);
        o.addProperty("section", section);
        o.addProperty("sectionName", a.name + " 第" + section + "集");
        o.addProperty("playCount", Math.max(1, a.playCount / a.chapters / (section + 1)));
        o.addProperty("audioLength", a.seconds);
        o.addProperty("isFree", a.freeSection(section));
        return o;
    }

    /** "1-3,5" style ranges of sections, as the app's PurchaseUtils parses them. */
    static String ranges(List<Integer> sections) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < sections.size(); ) {
            int j = i;
            while (j + 1 < sections.size() && sections.get(j + 1) == sections.get(j) + 1) j++;
            parts.add(i == j ? "" + sections.get(i) : sections.get(i) + "-" + sections.get(j));
            i = j + 1;
        }
        return String.join(",", parts);
    }

    static List<Integer> parseRanges(String s) {
        List<Integer> l = new ArrayList<>();
        if (s == null) return l;
        for (String p : s.split(",")) {
            String[] r = p.trim().split("-");
            try {
                int from = Integer.parseInt(r[0].trim()), to = r.length > 1 ? Integer.parseInt(r[1].trim()) : from;
                for (int i = from; i <= to; i++) l.add(i);
            } catch (NumberFormatException ignored) { }
        }
        return l;
    }
}
