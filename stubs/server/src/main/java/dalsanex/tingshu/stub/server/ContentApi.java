/*
 * Serves the catalogue routes of this stub server from in-memory Catalogue data. Each handler
 * reads its query through Req and builds Gson trees with obj. It returns those trees, or an Err
 * (4001 for an unknown id). UserApi supplies the asking user's collected and known albums, module
 * turns and listening rights. Lists are filtered, sorted and paged again on every call.
 */
package dalsanex.tingshu.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import dalsanex.tingshu.stub.server.ApiServer.Err;
import dalsanex.tingshu.stub.server.ApiServer.Req;
import dalsanex.tingshu.stub.server.Catalogue.Album;

/** Catalogue endpoints: config, categories, search, ranks, discover, recommendations, albums, chapters, play paths. */
final class ContentApi {
    private ContentApi() { }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], ApiServer.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static void register(ApiServer s) {
        Catalogue c = s.cat;
        UserApi u = s.users;

        s.route("/config/pull", r -> c.config());
        s.route("/config/TCApiSign", r -> obj("sign", hmacSha1(c.d.asrSecretKey, r.s("srcStr", ""))));

        s.route("/search/filter/category", r -> {
            JsonArray l = new JsonArray();
            // Every category in this stub reports an empty labelIds list and reuses its typeId as
            // pageId, whatever labels it holds.
            c.d.categories.stream().filter(k -> k.fatherId == r.i("fatherId", 0)).forEach(k ->
                    l.add(obj("pageId", k.typeId, "typeId", k.typeId, "typeName", k.typeName, "labelIds", List.of(),
                            "labelFilterPageType", k.pageType)));
            return obj("contentTypeList", l);
        });
        s.route("/search/filter/albums", r -> {
            Catalogue.Category k = c.category(r.i("pageId", 0));
            if (k == null) return new Err(4001, "分类不存在");
            List<Integer> labels = Catalogue.parseRanges(r.s("labelIds", ""));
            List<Album> all = c.where(a -> a.category == k.typeId && (labels.isEmpty() || a.labels.stream().anyMatch(labels::contains)));
            all.sort((a, b) -> Long.compare(b.playCount, a.playCount));
            return obj("totalCount", all.size(), "labelFilter", k.labels.values(),
                    "items", c.albumsJson(Catalogue.page(all, r.i("pageNum", 1), c.d.pageSize), u.collected(r)));
        });

        s.route("/search/albums", r -> {
            List<Album> all = c.search(r.s("query", ""));
            return obj("sum", all.size(), "bookNum", all.stream().filter(a -> a.type == 1).count(),
                    "albumNum", all.stream().filter(a -> a.type == 2).count(),
                    "items", c.albumsJson(Catalogue.page(all, r.i("pn", 1), r.i("rn", 20)), u.collected(r)));
        });
        s.route("/search/tips", r -> {
            String q = r.s("query", "");
            JsonArray keys = new JsonArray();
            List<Album> hits = Catalogue.page(c.search(q), 1, r.i("rn", 10));
            hits.forEach(a -> keys.add(obj("hint", a.name, "hintHiLight", q.isEmpty() ? a.name : a.name.replaceFirst(java.util.regex.Pattern.quote(q), "<em>" + java.util.regex.Matcher.quoteReplacement(q) + "</em>"), "docId", String.valueOf(a.id), "type", a.type,
                    "description", a.author, "picUrl", c.cover(a), "jumpTab", 0, "hintIndex", keys.size())));
            return obj("smartBoxSearchKeys", keys, "smartBoxSearchResources", hits.stream().map(a -> a.name).toArray());
        });
        s.route("/search/bottomWord", r -> obj("bottomWords", c.d.hotWords));
        s.route("/recommend/search/words", r -> obj("trigger", "hot",
                "list", c.albumsJson(Catalogue.page(c.rankItems(c.rank("11"), 0), 1, 8), u.collected(r))));

        s.route("/recommend/rank/groups", r -> {
            JsonArray groups = new JsonArray();
            c.d.ranks.forEach(g -> {
                JsonArray lists = new JsonArray();
                // Each rank here gets fixed rangeType 0, filterType 0 and rankType 1, a rule text
                // built from its name, and a descUrl to this server's own h5 page.
                g.lists.forEach(k -> lists.add(obj("rankId", k.rankId, "rankName", k.rankName, "groupId", g.groupId,
                        "rangeType", 0, "filterType", 0, "rankType", 1, "ruleRemark", "按" + k.rankName + "规则排序",
                        "descUrl", s.base() + "/h5/rank-" + k.rankId)));
                groups.add(obj("groupInfo", obj("groupId", g.groupId, "name", g.name, "desc", g.desc, "groupType", 1,
                        "cover", s.base() + "/img/rank-" + g.groupId + ".png", "titleCover", s.base() + "/img/rank-title-" + g.groupId + ".png"),
                        "rankingList", lists));
            });
            // The async form reads one group (groupInfo/rankingList), the blocking form the list (group_list).
            JsonObject data = groups.get(0).getAsJsonObject().deepCopy();
            data.add("group_list", groups);
            return data;
        });
        s.route("/recommend/rank/item/list", r -> {
            Catalogue.Rank k = c.rank(r.s("rankId", ""));
            if (k == null) return new Err(4001, "榜单不存在");
            JsonArray l = c.albumsJson(Catalogue.page(c.rankItems(k, r.i("filterType", 0)), r.i("pageNum", 1), r.i("size", 20)), u.collected(r));
            return obj("itemList", l, "list", l);
        });
        s.route("/recommend/similar/album", r -> {
            Album a = c.album(r.l("bookAlbumId", 0));
            if (a == null) return new Err(4001, "资源不存在");
            return obj("trigger", a.name, "list", c.albumsJson(Catalogue.page(c.similar(a), 1, r.i("rn", 10)), u.collected(r)));
        });
        s.route("/recommend/listen/gues", r ->
                obj("list", c.albumsJson(Catalogue.page(c.guess(u.known(r)), 1, r.i("rn", 10)), u.collected(r))));

        s.route("/recommend/discovery/banner/list", r -> {
            JsonArray l = new JsonArray();
            c.d.banners.forEach(b -> l.add(obj("type", b.type, "title", b.title, "subTitle", b.subTitle,
                    "imgUrl", s.base() + "/img/banner-" + b.album + ".png", "jumpType", "deeplink",
                    "jumpUrl", "evronia://" + (c.album(b.album).type == 2 ? "radio/" : "audiobook/") + b.album)));
            return obj("banners", l);
        });
        s.route("/recommend/discovery/module/list", r -> {
            JsonArray l = new JsonArray();
            Catalogue.page(c.d.modules, r.i("pageNum", 1), r.i("pageSize", 5)).forEach(m -> l.add(module(s, m, r, 0)));
            return obj("list", l, "totalCount", c.d.modules.size());
        });
        s.route("/recommend/discovery/module/change", r -> {
            Catalogue.Module m = c.d.modules.stream().filter(x -> x.moduleId == r.i("moduleId", -1)).findFirst().orElse(null);
            return m == null ? new Err(4001, "模块不存在") : module(s, m, r, 1);
        });
        s.route("/recommend/collection/folder/list", r -> {
            List<Catalogue.Folder> all = c.d.folders;
            int from = (int) Math.max(0, r.l("refer", 0)), size = r.i("pageSize", 20);
            JsonArray l = new JsonArray();
            all.stream().skip(from).limit(size).forEach(f -> l.add(folder(s, f, 0, 3, null)));
            return obj("collectionFolderList", l, "refer", from + size >= all.size() ? "end" : String.valueOf(from + size));
        });
        s.route("/recommend/collection/folder/info", r -> {
            Catalogue.Folder f = c.folder(r.s("folderId", ""));
            if (f == null) return new Err(4001, "听单不存在");
            JsonObject info = folder(s, f, (int) Math.max(0, r.l("refer", 0)), r.i("pageSize", 20), u.collected(r));
            JsonObject o = info.deepCopy();
            o.add("collectionFolder", info);
            return o;
        });

        s.route("/resource/album/info", r -> {
            Album a = c.album(r.l("bookAlbumId", 0));
            return a == null ? new Err(4001, "资源不存在") : obj("bookAlbumDetail", c.albumJson(a, u.collected(r)));
        });
        s.route("/resource/album/list", r -> {
            List<Album> l = Arrays.stream(r.s("bookAlbumIds", "").split(",")).map(String::trim).filter(x -> x.matches("\\d+"))
                    .map(x -> c.album(Long.parseLong(x))).filter(Objects::nonNull).collect(Collectors.toList());
            return obj("list", c.albumsJson(l, u.collected(r)));
        });
        s.route("/resource/album/chapters", r -> {
            Album a = c.album(r.l("bookAlbumId", 0));
            if (a == null) return new Err(4001, "资源不存在");
            List<Integer> sections = new ArrayList<>();
            for (int i = 1; i <= a.chapters; i++) sections.add(i);
            if ("desc".equals(r.s("sort", ""))) java.util.Collections.reverse(sections);
            JsonArray l = new JsonArray();
            Catalogue.page(sections, r.i("pageNum", 1), r.i("pageSize", 50)).forEach(i -> l.add(c.chapterJson(a, i)));
            return obj("resourceList", l);
        });
        s.route("/resource/album/path", r -> {
            Album a = c.album(r.l("bookAlbumId", 0));
            long id = r.l("resourceId", 0);
            // A chapter id is the album id times 1000 plus the section, so album 42 section 7 is
            // 42007. A missing album leaves section equal to the raw id, which the next check
            // refuses.
            int section = (int) (id - (a == null ? 0 : a.id * 1000));
            if (a == null || section < 1 || section > a.chapters) return new Err(4001, "资源不存在");
            if (!a.freeSection(section) && !u.canHear(r, a, section)) return new Err(4008, "权限被拒绝：会员或购买后收听");
            // The path always leads to this server's generated silent WAV, signed by
            // Media.mediaUrl and marked to expire one hour after serverTime.
            long now = System.currentTimeMillis(), bytes = Media.wavBytes(a.seconds);
            return obj("pathInfo", obj("id", id, "section", section, "path", Media.mediaUrl(s, id),
                    "mimeType", "audio/wav", "fileLength", a.seconds, "fileSize", bytes, "serverTime", now,
                    "expiredTime", now + 3_600_000L, "pathMeta", "", "loudnessSwitch", 0));
        });
        s.route("/resource/album/aiLrcPath", r -> {
            Album a = c.album(r.l("bookAlbumId", 0));
            return a == null ? new Err(4001, "资源不存在")
                    : obj("aiLrcPathInfo", obj("filePath", s.base() + "/lrc/" + r.l("resourceId", 0) + ".lrc"));
        });
        // Only the album id is checked. The urge is not stored anywhere, and any known album gets
        // true.
        s.route("/resource/album/addUrgedRecord", r ->
                c.album(r.l("bookAlbumId", 0)) == null ? new Err(4001, "资源不存在") : Boolean.TRUE);
        s.route("/resource/anchor/info", r -> {
            JsonObject a = c.announcers.get(r.s("announcerId", ""));
            return a == null ? new Err(4001, "主播不存在") : obj("announcerDetailDto", a);
        });
        s.route("/resource/anchor/albums", r -> {
            String id = r.s("announcerId", "");
            List<Album> l = c.where(a -> a.announcers.contains(id));
            return obj("announcerBookAlbumList", c.albumsJson(Catalogue.page(l, r.i("pageNum", 1), r.i("pageSize", 20)), u.collected(r)));
        });
    }

    /** A discover module with a window of its albums; each "change" moves the asking user's window on. */
    private static JsonObject module(ApiServer s, Catalogue.Module m, Req r, int step) {
        Catalogue c = s.cat;
        List<Album> src = switch (m.resType) {
            case "rank" -> c.rankItems(c.rank(m.resId), 0);
            case "guessListen" -> c.guess(s.users.known(r));
            case "collectionFolder" -> c.folder(m.resId).albums.stream().map(c::album).collect(Collectors.toList());
            default -> {
                int typeId = JsonParser.parseString(m.resId).getAsJsonObject().get("pageId").getAsInt();
                List<Album> l = c.where(a -> a.category == typeId);
                l.sort((a, b) -> Long.compare(b.playCount, a.playCount));
                yield l;
            }
        };
        int size = c.d.moduleSize, turn = s.users.turn(r, m.moduleId, step);
        List<Album> shown = new ArrayList<>();
        for (int i = 0; i < Math.min(size, src.size()); i++) shown.add(src.get((turn * size + i) % src.size()));
        return obj("moduleId", m.moduleId, "moduleName", m.moduleName, "resType", m.resType, "resId", m.resId,
                "change", src.size() > size, "bookAlbums", c.albumsJson(shown, s.users.collected(r)));
    }

    /** A folder (listening list) with one page of its albums; refer is the next offset or "end". */
    private static JsonObject folder(ApiServer s, Catalogue.Folder f, int from, int size, Set<Long> collected) {
        List<Album> all = f.albums.stream().map(s.cat::album).collect(Collectors.toList());
        return obj("folderId", f.folderId, "name", f.name, "headPic", s.base() + "/img/folder-" + f.folderId + ".png",
                "total", all.size(), "refer", from + size >= all.size() ? "end" : String.valueOf(from + size),
                "list", s.cat.albumsJson(all.stream().skip(from).limit(size).collect(Collectors.toList()), collected));
    }

    /** The speech service's request signature: Base64(HmacSHA1(secretKey, srcStr)). */
    static String hmacSha1(String key, String src) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(src.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
