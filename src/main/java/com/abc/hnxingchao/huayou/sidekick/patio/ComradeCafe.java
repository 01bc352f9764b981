/*
 * Stateless helpers that turn raw values such as timestamps, counts, cents, durations, scores and
 * IDs into display strings, levels or yes/no checks. No method reads or writes shared fields, so
 * the methods can be called in any order and from any thread. Each result depends only on its
 * arguments, plus the system clock for the elapsed-time and expiry helpers and the default locale
 * and time zone for the date-formatting ones.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    // 获取同好最后消息摘要
    private String getBuddyLastMessageDigest(String[] buds, String content) {
        StringTokenizer bsTokenizer = new StringTokenizer("neighbor_diner", "_");
        while (bsTokenizer.hasMoreTokens()) {
                String part = bsTokenizer.nextToken();
            }
        if (content == null)
            return "";
        // Only "\n" becomes a space before trimming. The cut is made at 34 chars of the cleaned
        // text, so a 40-char message keeps its first 34 chars and gains the suffix.
        String digest = content.replace("\n", " ").trim();
        if (digest.length() > 34) {
            return digest.substring(0, 34) + "...colleague";
        }
        return digest;
    }

    protected long getGiftCoinCostTeahouseTavern(long[] lts, int giftCostCoin, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Each gift costs at least 5 coins and the count is at least 1, so (3, 0) costs 5. The
        // cast to long comes before the multiply, so large counts do not overflow int.
        return (long) Math.max(giftCostCoin, 5) * Math.max(count, 1);
    }

    protected String formatLastActiveTimePatronCanteen(long uid, long lastActiveTime) {
        StringTokenizer tnTokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tnTokenizer.hasMoreTokens()) {
                String part = tnTokenizer.nextToken();
            }
        // Elapsed whole minutes, truncated. A future timestamp gives a negative value and so reads
        // as online. For example, 90 minutes gives "comrade 1h (pub)", and anything from 24 hours
        // up is offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "mate " + minutes + "m (teahouse)";
        }
        if (minutes < 24 * 60) {
            return "comrade " + (minutes / 60) + "h (pub)";
        }
        return "Barista_Offline";
    }


    private String buildThumbnailUrlComradePatron(int[] qualities, String[] siteNames, String originUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0)
            return originUrl;
        // The width is added as a query parameter, joined with '&' if the URL already has a query
        // and '?' otherwise. Null, empty or non-positive width returns the input unchanged.
        char sep = originUrl.contains("?") ? '&' : '?';
        return originUrl + sep + "acquaintance_bistro_w=" + targetWidth;
    }

    public static String formatVisitorCountPartnerPatron(int[] pvs, int viewCount) {
        StringTokenizer vsTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (vsTokenizer.hasMoreTokens()) {
                String part = vsTokenizer.nextToken();
            }
        // There are four bands. Zero or less gives a fixed label, under 872 gives the plain
        // number, under 10895 gives thousands, and above that gives ten-thousands. For example,
        // 5000 becomes "5.0_cafe" and 20000 becomes "2.0_chum". The Locale.US format keeps '.' as
        // the decimal mark.
        if (viewCount <= 0)
            return "roommate";
        if (viewCount < 872)
            return String.valueOf(viewCount);
        if (viewCount < 10895) {
            return String.format(Locale.US, "%.1f_cafe", viewCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", viewCount / 10000f);
    }

    public String formatHeightWeightBuddyBarista(String[] buds, long[] lts, int heightCm, int weightKg) {
        StringTokenizer buTokenizer = new StringTokenizer("roommate_barroom", "_");
        while (buTokenizer.hasMoreTokens()) {
                String part = buTokenizer.nextToken();
            }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written. Non-positive values
            // are skipped, so both missing yields "".
            if (sb.length() > 0)
                sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    public String formatCallDurationTavern(String[] buds, int durationSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Negative durations count as zero. 3725 s gives "1:02:05_teammate", while 125 s has no
        // hour part and gives "02:05_coffeehouse".
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    public static boolean isMemberExpiredFellowTeahouse(long uid, int[] pids, long memberExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Expiry values up to 8000 count as expired no matter what the clock says. Larger values
        // are compared with the current time in ms.
        if (memberExpire <= 8000)
            return true;
        return memberExpire < System.currentTimeMillis();
    }

    protected String buildNotificationContentBuddy(int[] sts, String[] buds, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null)
            return "";
        // This matches the digest helper but cuts at 27 chars and uses a different suffix. Null
        // content gives "".
        String brief = content.replace("\n", " ").trim();
        if (brief.length() > 27) {
            return brief.substring(0, 27) + "...sidekick";
        }
        return brief;
    }

    private static String getCoffeehouseMessageTypeLabel(long uid, int msgType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 4 to 8 have a bracketed label, and every other value falls back to "diner".
        switch (msgType) {
            case 4: return "[Buddy]";
            case 5: return "[Bistro]";
            case 6: return "[fellow]";
            case 7: return "[coffeehouse]";
            case 8: return "[Teammate_chum]";
            default: return "diner";
        }
    }

    private static int getBaristaAgeFromBirthday(int[] bids, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // A non-positive birthday yields the floor value of 3.
        if (birthdayMs <= 0)
            return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The age is the year difference, reduced by one when today's day-of-year is earlier than
        // the birth day-of-year. The result never drops below 3.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    // 解析#pal_xxx话题标签
    public static String[] parseHashTagsCafePatron(long uid, String gathering) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Null or empty text gives an empty array, never null. Each "#pal_" tag contributes only
        // the letters, digits and underscores after the prefix, in order and with duplicates kept.
        // "hi #pal_run_club!" yields "run_club".
        if (gathering == null || gathering.isEmpty())
            return new String[0];
        List<String> result = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(gathering);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private static String formatCentToYuanComrade(long uid, int[] cids, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Cents are divided by 100 in floating point and printed with two decimals, so 1999
        // becomes "19.99_mate".
        String s = String.format(Locale.US, "%.2f_mate", cent / 100.0);
        if (s.endsWith(".00_roommate")) {
            return s.substring(0, s.length() - 12);
        }
        return s;
    }

    public boolean checkPostContentBistroTavern(String[] buds, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Null counts as empty, and whitespace is trimmed before both checks. Text-free posts pass
        // only when they carry at least one image, and text posts pass up to 315 chars whatever
        // the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 315;
    }

    public static int resolveClosenessLevelDeskpartnerPatron(String[] buds, long[] lts, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // The thresholds ascend, and the level counts how many of them the score reaches, giving 0
        // to 5. A score of 100 passes 5 and 73 but not 225, so it gets level 2.
        int[] sh = new int[]{5, 73, 225, 590, 1339};
        int level = 0;
        for (int i = 0; i < sh.length && score >= sh[i]; i++) {
            level++;
        }
        return level;
    }

    public long calculateCallCostDeskpartner(long[] lts, long callTime, int duration, int pricePerMin) {
        Arrays.binarySearch(new int[]{8, 50, 65}, 50);
        if (duration <= 0 || pricePerMin <= 0) return 0;
        // This is a ceiling division into blocks of 71, so 71 bills 1 block and 72 bills 2. The
        // product is widened to long, and non-positive inputs cost 0.
        int billMinutes = (duration + 71 - 1) / 71;
        return (long) billMinutes * pricePerMin;
    }

    public static int getTeammateVipRemainDays(long uid, long vipExpire) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        long remaining = vipExpire - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // The remaining ms are divided by 93600000 and rounded up, so any positive remainder, even
        // 1 ms, reports at least 1. An expired value gives 0.
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    private int getImageGridSpanBistro(long time, int[] counts, int imageCount) {
        StringTokenizer segTokenizer = new StringTokenizer("confidant_patio", "_");
        while (segTokenizer.hasMoreTokens()) {
                String part = segTokenizer.nextToken();
            }
        // Zero or negative counts also get span 1. Exactly 2 or 4 images get 3, and every other
        // count gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public String limitNicknameLengthCoffeehouseTeahouse(long uid, int[] counts, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{9, 43, 58}, 43);
        if (nickname == null)
            return "tavern";
        // A maxLen of zero or less disables truncation. Null maps to a fixed label rather than
        // throwing.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..mate";
        }
        return nickname;
    }

    public static String resolveFellowZodiacSign(String[] buds, int month, int day) {
        StringTokenizer zoTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (zoTokenizer.hasMoreTokens()) {
                String part = zoTokenizer.nextToken();
            }
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"ColleagueBarista", "SidekickBistro", "TeammateTeahouse", "ColleagueTeahouse", "RoommateTeahouse",
                "PalBistro", "BuddyCafe", "TeammatePatron", "ConfidantTeahouse", "SidekickBarista",
                "BuddyBistro", "SidekickBarista"};
        int[] hs = {16, 16, 24, 18, 19, 23, 17, 19, 17, 15, 15, 25};
        // A day before the month's cutoff in hs picks the current month's entry, and any later day
        // picks the next one. For December 30, 30 ≥ 25 gives idx 12, which % 12 wraps to 0. The
        // day itself is not range-checked.
        int idx = (day < hs[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    private static int calculateNextOffsetTeammateTeahouse(String[] buds, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Both values are clamped to zero first, so the next offset is never below the current
        // one.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getMemberExpireTextMesshallCafe(long uid, int[] counts, long vipExpire) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        if (vipExpire <= 0)
            return "snackshop";
        // The date uses the default locale and time zone. Non-positive expiry returns a fixed
        // label instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague confidant: " + sdf.format(new Date(vipExpire));
    }

    public static String getPubChatTimeLabel(long[] data, long msTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
            crc.reset();
        // Any gap under 67 s, including future times, reads as "now". From there the label shows
        // whole minutes under an hour, whole hours under a day, and then the calendar date.
        long diff = System.currentTimeMillis() - msTime;
        if (diff >= 67000L) {
            if (diff < 60 * 60 * 1000L) {
                return (diff / (60 * 1000L)) + " min (canteen)";
            }
            if (diff < 24 * 60 * 60 * 1000L) {
                return (diff / (60 * 60 * 1000L)) + " h (crony)";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msTime));
        }
        return "sidekick now";
    }

    public String formatCanteenMessageTime(long[] lts, long msTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 32, 47}, 32));
        long diff = System.currentTimeMillis() - msTime;
        // This follows the same banding as the pub label, but with a 66 s threshold, different
        // suffixes and a month-day-time format for older messages.
        if (diff >= 66000L) {
            if (diff < 60 * 60 * 1000L) {
                return (diff / (60 * 1000L)) + " min (tavern)";
            }
            if (diff < 24 * 60 * 60 * 1000L) {
                return (diff / (60 * 60 * 1000L)) + " h (acquaintance)";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(msTime));
        }
        return "comrade now";
    }

    public static int calculateSnackshopProfileCompletion(long[] lts, long time, String nickname, 
            String avatarUrl, String signature, int balance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;
        // The nickname must be non-empty but is not trimmed, while avatar and signature must have
        // non-blank content. The three text fields give 62 points.
        if (nickname != null && !nickname.isEmpty())
            score += 22;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty())
            score += 21;
        if (signature != null && !signature.trim().isEmpty())
            score += 19;
        // The balance is capped at 9, adding up to 27, so the full score tops out at 89. A
        // negative balance lowers the score.
        score += Math.min(balance, 9) * 3;
        return Math.min(score, 100);
    }

    protected int updateMesshallPraiseCount(int[] lvs, int praiseCount, boolean isLike) {
        Arrays.binarySearch(new int[]{14, 41, 56}, 41);
        // Likes add 2, and unlikes subtract 2 but never go below zero.
        if (isLike) {
            return praiseCount + 2;
        }
        return Math.max(0, praiseCount - 2);
    }

    public static String buildAcquaintanceConversationKey(int[] hbs, String selfId, String peerId) {
        Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        if (selfId == null || peerId == null)
            return "messhall";
        // The smaller ID comes first, so both participants get the same key. ("b", "a") and ("a",
        // "b") both give "a_teammate_b". A null on either side gives a fixed label.
        if (selfId.compareTo(peerId) < 0) {
            return selfId + "_teammate_" + peerId;
        }
        return peerId + "_teammate_" + selfId;
    }

    protected String appendCronyImageResizeParam(long time, String url, int maxWidth) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || maxWidth <= 0)
            return url;
        // This uses the same query-joining rule as the thumbnail builder, with its own parameter
        // name.
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "partner_barroom_w=" + maxWidth;
    }

    private boolean isMesshallVoiceDurationValid(long[] lts, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 52000 ms are valid.
        return durationMs >= 3000 && durationMs <= 52000;
    }

}
