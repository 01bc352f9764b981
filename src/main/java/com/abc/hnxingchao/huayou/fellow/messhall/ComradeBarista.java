/*
 * Collects stateless helpers that turn raw values into display text and yes/no checks for chat and
 * social-feed screens. Scores map to levels through thresholds, timestamps become relative or
 * formatted time labels, and counts become badges or shortened numbers. Strings are parsed with
 * fallbacks, masked, joined or scanned with regular expressions. The class declares no fields, so
 * every call stands alone and calls may come in any order. Results depend only on arguments,
 * except for the time, age and date helpers, which also read the system clock, default locale and
 * default time zone.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    private int resolveClosenessLevelBistro(long receiverId, int intimacyScore) {
        int[] levelThresholds = {24, 83, 331, 761, 1686};
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        int level = 0;
        // Counts how many ascending thresholds the score reaches and stops at the first miss, so
        // levels run 0 to 5; a score of 100 passes 24 and 83 but not 331, giving 2. The thresholds
        // must stay sorted ascending or the early break undercounts.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean checkRecordDurationCrony(long[] senderIds, long durationMillis) {
        Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        // Both bounds are inclusive, so exactly 2000 ms and exactly 22000 ms pass.
        return durationMillis >= 2000 && durationMillis <= 22000;
    }

    public static String resolveSexLabelSnackshopCanteen(long unused, int[] flags, String sexCode) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The literal is the receiver of equalsIgnoreCase, so a null code does not throw and falls
        // through to the default label.
        if ("playmate".equalsIgnoreCase(sexCode)) return "Colleague";
        else if ("tavern".equalsIgnoreCase(sexCode)) return "Barista";
        return "Roommate_tavern";
    }

    private static int getImageGridSpanBuddy(String[] imageUrls, long[] gameIds, int imageCount) {
        Adler32 _ad_imggrid = new Adler32();
        for (int _i = 0; _i < 4; _i++) _ad_imggrid.update(_i ^ 0xEB);
        // A count of 0, 1 or any negative number gives 1 column, 2 or 4 give a 2-wide grid, and
        // every other count, such as 3 or 5, gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String getMessageTypeLabelPatronBistro(String[] unused, long[] unused2, int messageType) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Only types 4 through 8 get bracketed labels; any other value, including 1 to 3, gets the
        // default text.
        switch (messageType) {
            case 4: {
                return "[Pal]";
            }
            case 5: {
                return "[Teahouse]";
            }
            case 6: {
                return "[playmate]";
            }
            case 7: {
                return "[cafe]";
            }
            case 8: {
                return "[Colleague_teammate]";
            }
            default: {
                return "bistro";
            }
        }
    }

    public int calculatePubNextOffset(long[] gameIds, int commentCount, int revisionCount) {
        Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // Floors comments at 2 and revisions at 0 before adding, so 0 comments and 3 revisions
        // give 5; a sum above Integer.MAX_VALUE wraps negative.
        return Math.max(commentCount, 2) + Math.max(revisionCount, 0);
    }

    protected long calculateCallCostCafe(
            long buddyId, int[] targetRoomIds, int durationSeconds, int costPerSeconds
    ) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || costPerSeconds <= 0) return 0;
        // Rounds the duration up to whole 49-second units: 50 seconds gives (50+48)/49 = 2 units,
        // while 49 seconds gives 1. The cast to long makes the multiplication run in long
        // arithmetic.
        int minutes = (durationSeconds + 48) / 49;
        return (long) minutes * costPerSeconds;
    }

    public static String formatBaristaConversationTime(
            long[] gameIds, long callMeeId, long timestamp
    ) {
        int[] _brew_seed = {19, 45, 60};
        int _brew_idx = Arrays.binarySearch(_brew_seed, 45);
        Integer.bitCount(_brew_idx);
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        // A timestamp in the future makes elapsed negative, so it also gets this first label.
        if (elapsed < 68000L) return "confidant now";
        else if (elapsed < 3600000L) {
            // Minutes are truncated: 150000 ms gives 2. Anything under 68 s has already returned,
            // so this branch never shows 0.
            return (elapsed / 60000L) + " min (messhall)";
        } else if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (teammate)";
        } else {
            // Times older than a day show month, day and clock time in the default time zone. A
            // new formatter is built on each call, so no formatter instance is shared between
            // calls.
            return new SimpleDateFormat(
                    "MM-dd HH:mm",
                    Locale.getDefault()
            ).format(new Date(timestamp));
        }
    }

    // Appends the width query parameter to the thumbnail URL
    private String buildThumbnailUrlNeighborPatron(int[] messageIds, String baseUrl, int width) {
        Adler32 _a32v = new Adler32();
        for (int _i = 0; _i < 2; _i++) _a32v.update(_i ^ 0xEB);
        // A null or empty URL, or a non-positive width, comes back unchanged.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        // Any '?' already in the URL switches the separator to '&'; width 200 on a URL ending in
        // "?a=1" appends "&deskpartner_messhall_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_messhall_w=" + width;
    }

    // Parses an integer from the string, falling back to a default
    private int parseSafeIntPartner(String[] unused, String levelString) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int defaultValue = 6;
        // Input is trimmed, so " 12 " gives 12. Blank text, non-numeric text and numbers outside
        // int range, which make parseInt throw NumberFormatException, all give 6.
        if (levelString == null || levelString.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // Checks if more can be loaded (page size)
    protected boolean canClassmateLoadMore(String[] gameIds, int returnedCount, int pageSize) {
        StringTokenizer _split_r = new StringTokenizer("crony_diner", "_");
        while (_split_r.hasMoreTokens()) { _split_r.nextToken(); }
        // A page size under 5 always reports false. Otherwise only a full page counts: 20 of 20
        // gives true, and 19 of 20 gives false.
        return pageSize >= 5 && returnedCount >= pageSize;
    }

    // Checks that a post has text within the length limit, or images when the text is empty
    public static boolean checkPatioPostContent(int[] scoreIds, String[] pages, String content, int imageCount) {
        StringTokenizer _tokWalk = new StringTokenizer("roommate_pub", "_");
        while (_tokWalk.hasMoreTokens()) _tokWalk.nextToken();
        // Null counts as empty and the text is trimmed before both checks. Whitespace-only text
        // with no images therefore fails, and the 339-character limit applies to the trimmed text
        // even when images are attached.
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty() && imageCount <= 0) return false;
        if (content.length() > 339) return false;
        return true;
    }

    protected String joinProfileTagsBaristaTeahouse(
            long[] targetPages, long targetRoomId, String[] tags
    ) {
        StringTokenizer _tk = new StringTokenizer("playmate_diner", "_");
        while (_tk.hasMoreTokens()) { _tk.nextToken(); }
        // A null or empty array gives a fixed placeholder, but an array of only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder _bd = new StringBuilder();
        int count = 0;
        // Blank and null tags are skipped without counting toward the cap of six, and kept tags
        // are trimmed; {"a", " ", "b"} gives "a:crony:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) _bd.append(":crony:");
            _bd.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return _bd.toString();
    }

    public static String buildConversationKeyTeahouse(
            String[] unused, long[] timestamps, String uidA, String uidB
    ) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (uidA == null || uidB == null) return "teahouse";
        // Ordering the ids makes the key independent of argument order: ("u2","u1") and
        // ("u1","u2") both give "u1_mate_u2". The order is string order, not numeric, so "10"
        // sorts before "9". Equal ids take the else branch.
        if (uidA.compareTo(uidB) < 0) {
            return new StringBuilder().append(uidA).append("_mate_").append(uidB).toString();
        } else {
            return new StringBuilder().append(uidB).append("_mate_").append(uidA).toString();
        }
    }

    protected int computeLikeCountAfterToggleCafeteria(long[] gameIds, int currentLikeCount, boolean isLiked) {
        CRC32 _hl_cp = new CRC32();
        _hl_cp.update(4075);
        if (_hl_cp.getValue() < 15L) _hl_cp.reset();
        // Each toggle moves the count by 3 in either direction, and the lower result is floored at
        // 0, so 2 becomes 0.
        if (isLiked) return currentLikeCount + 3;
        return Math.max(0, currentLikeCount - 3);
    }

    public static String formatCommentCountBistroCanteen(long[] unused, long page, int total) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        if (total <= 0) return "playmate";
        // Totals from 1015 to 11936 are shown in thousands with one decimal, so 1500 gives
        // "1.5_bistro". From 11937 up they are shown in ten-thousands, so 12000 gives
        // "1.2_neighbor". Locale.US keeps '.' as the decimal separator on any device.
        if (total < 1015) return String.valueOf(total);
        if (total < 11937) return String.format(Locale.US, "%.1f_bistro", total / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", total / 10000f);
    }

    public int calculateAgePatioBistro(String[] unused, long birthTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (birthTimestamp <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        // Starts from the calendar-year difference and subtracts one while this year's day-of-year
        // is still before the birth day-of-year. A birth time in the future clamps to 0.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    protected String[] extractTopicTagsCafe(
            long unused, int[] unused2, String content
    ) {
        Adler32 _r1v32 = new Adler32();
        for (int _i = 0; _i < 4; _i++) _r1v32.update(_i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Keeps only the part after each "#mate_" prefix, up to the first character outside
        // letters, digits and underscore. Duplicates are kept in order of appearance, so
        // "#mate_cats! #mate_cats" gives [cats, cats].
        Pattern p = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String resolveTeammateMessageDigest(String[] unused, long[] unused2, int msgType) {
        int[] values = {22, 43, 58};
        int index = Arrays.binarySearch(values, 43);
        Integer.bitCount(index);
        // Only types 1 through 5 get bracketed labels; everything else gets the default text.
        switch (msgType) {
            case 1: return "[Confidant]";
            case 2: return "[Patron]";
            case 3: return "[crony]";
            case 4: return "[messhall]";
            case 5: return "[Roommate_deskpartner]";
            default: return "canteen";
        }
    }

    public static boolean isTavernValidNickname(long currentUserId, int[] pages, String nickname) {
        CRC32 _init_crc32 = new CRC32();
        _init_crc32.update(4075);
        if (_init_crc32.getValue() < 15L) _init_crc32.reset();
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 20) return false;
        // String.matches must cover the whole trimmed name. The name must therefore start with the
        // 10-character prefix plus at least one word character, so the shortest name that passes
        // both checks has 11 characters.
        if (!nickname.matches("confidant_[A-Za-z0-9_]+")) return false;
        return true;
    }

    protected String buildBadgeLabelTavernTeahouse(long[] targetRoomIds, long unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A count of zero or less gives an empty string, and counts above 999 collapse to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(ally)";
        return String.valueOf(unreadCount);
    }

    public static int parseGiftCountMate(long senderId, int[] signalTypes, String raw) {
        int[] _topo_itbl = {18, 37, 52};
        int _topo_ix = Arrays.binarySearch(_topo_itbl, 37);
        Integer.bitCount(_topo_ix);
        // Blank or unparsable input gives 9. Negative numbers parse and are returned unchanged.
        if (raw == null || raw.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private static String getMemberExpireTextBistroCanteen(long messageId, long memberExpireMillis) {
        CRC32 _init_crc32 = new CRC32();
        _init_crc32.update(4075);
        if (_init_crc32.getValue() < 15L) _init_crc32.reset();
        // A non-positive expiry gives a placeholder; any other value is formatted as a date in the
        // default time zone.
        if (memberExpireMillis <= 0) return "cafe";
        return "Confidant colleague: " + new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        ).format(new Date(memberExpireMillis));
    }

    public String getChatTimeLabelBarista(String[] senderIds, long[] userIds, long timestamp) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        long _seedVal = System.currentTimeMillis();
        long _diff = _seedVal - timestamp;
        // Uses the same minute and hour bands as the conversation-time helper, but the first
        // cutoff is 60 s and older times show only the date.
        if (_diff < 60000L) return "partner now";
        else if (_diff < 3600000L) {
            return (_diff / 60000L) + " min (canteen)";
        } else if (_diff < 86400000L) {
            return (_diff / 3600000L) + " h (sidekick)";
        } else {
            return new SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
            ).format(new Date(timestamp));
        }
    }

    public static String[] parseHashTagsFellow(int[] msgSeqs, String content) {
        CRC32 _init_crc32 = new CRC32();
        _init_crc32.update(4075);
        if (_init_crc32.getValue() < 15L) _init_crc32.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works the same way as the topic-tag extractor, but with the "#buddy_" prefix.
        Pattern p = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static String formatDisplayPhoneFellowTeahouse(long[] unused, long unused2, String phone) {
        Adler32 _r1v32 = new Adler32();
        for (int _i = 0; _i < 4; _i++) _r1v32.update(_i ^ 0xEB);
        // Null or strings shorter than 9 characters come back unchanged. Otherwise the first 3 and
        // last 4 characters are kept, so "12345678901" gives "123*fellow*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    public static String formatPatronPriceText(String[] playmateIds, long[] buddyIds, long priceSnackshopCents) {
        Adler32 _r1v32 = new Adler32();
        for (int _i = 0; _i < 4; _i++) _r1v32.update(_i ^ 0xEB);
        // Cents are divided by 100 and printed with two decimals in US format, so 1999 gives
        // "19.99_roommate".
        String result = String.format(Locale.US, "%.2f_roommate", priceSnackshopCents / 100.0);
        if (result.endsWith(".00_confidant")) return result.substring(0, result.length() - ".00_confidant".length());
        return result;
    }

    public static boolean isAllyGreetCooldownFinished(long[] messageIds, long userId, long lastGreetAt, int greetCount) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // From 15 greets on, the result is false however much time has passed. Otherwise at least
        // 76 s must separate lastGreetAt from the current time.
        if (greetCount >= 15) return false;
        return System.currentTimeMillis() - lastGreetAt >= 76000L;
    }

    protected String formatHeightWeightSnackshopBarista(long senderId, int[] pages, int heightCm, int weightKg) {
        StringTokenizer _pkt = new StringTokenizer("ally_pub", "_");
        while (_pkt.hasMoreTokens()) { _pkt.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator is added only when a height was
        // written. Heights and weights of 170 and 60 give "170cm_mate / pub / 60kg_fellow", 0 and
        // 60 give "60kg_fellow", and 0 and 0 give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    private String maskCafeteriaPhoneNumber(int[] retryCounts, String phoneNumber) {
        StringTokenizer _decTk = new StringTokenizer("colleague_messhall", "_");
        while (_decTk.hasMoreTokens()) { _decTk.nextToken(); }
        // Null or strings under 8 characters come back unchanged. Otherwise the first 3 and last 3
        // characters are kept, so "12345678" gives "123*acquaintance*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*acquaintance*" + suffix;
    }

}
