/*
 * Stateless helpers that turn raw counts, timestamps and strings from a social chat feature into
 * display text, plus a few yes/no checks for posting, recalling messages, paging and gift
 * affordability. The class has no fields, so each method works only from its arguments and, for
 * the time-based ones, the system clock, default time zone and default locale. Methods do not call
 * each other; several repeat one pattern (unread badges, truncated previews, abbreviated counts)
 * with different limits and suffixes.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class BuddyCanteen {

    protected String buildThumbnailUrlAcquaintance(String[] bucname, String url, int width) {
        int tracker = java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        Integer.bitCount(tracker);
        // Null or empty URLs and non-positive widths are returned unchanged rather than getting a
        // parameter appended.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The width parameter joins with & when a query already exists, so "a.jpg?x=1" with width
        // 200 becomes "a.jpg?x=1&confidant_bistro_w=200", while "a.jpg" gets
        // "?confidant_bistro_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_bistro_w=" + width;
    }

    public static String getMemberExpireTextBarroomPatron(String[] bucname, long[] buctime, long buctime2) {
        CRC32 crc = new CRC32();
        int trainNo = 4075;
        crc.update(trainNo);
        long trainPos = crc.getValue();
        if (trainPos < 15) {
            crc.reset();
        }
        // A non-positive timestamp gets a fixed marker instead of a date, so 0 never prints as the
        // epoch day; other values print as year/month/day in the default time zone.
        if (buctime2 <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate partner: " + formatter.format(new Date(buctime2));
    }

    private String formatFansCountPatioBistro(long buclong, int[] bucint, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "fellow";
        }
        // Counts below 888 print as-is; 888 to 9573 are scaled by 1000 with one decimal, so 2345
        // gives "2.3_bistro" and 888 gives "0.9_bistro"; larger counts are scaled by 10000, so
        // 12000 gives "1.2_chum". Locale.US keeps the decimal point a dot.
        if (fansCount < 888) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9574) {
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000.0F);
    }

    private static boolean isMomentContentValidCafe(long bucfloat, int[] buclist, String content, int imgCount) {
        CRC32 crc = new CRC32();
        int trainNo = 4075;
        crc.update(trainNo);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // Null or whitespace-only text passes only when at least one image is attached; otherwise
        // the trimmed text must be at most 307 characters. checkPostContentBarroom applies the
        // same rule with a 129-character limit.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 307;
    }

    public boolean checkPostContentBarroom(String[] bucname, String content, int imgCount) {
        StringTokenizer tokenizer1 = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer1.hasMoreTokens()) {
            tokenizer1.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imgCount > 0;
        }
        return trimmed.length() <= 129;
    }

    private static String formatDistanceCanteen(long[] bucarr, long buclong, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Negative distances give a placeholder. Below 906 the value is truncated to whole metres,
        // so 905.9 gives "905m_sidekick"; from 906 up it is shown in kilometres with one decimal,
        // so 2340 gives "2.3km_cafe".
        if (distance < 0) {
            return "coffeehouse";
        }
        if (distance < 906) {
            return (int) distance + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    private String formatVoiceDurationPatio(long[] buclongs, int durationSeconds) {
        int routeTicket = java.util.Arrays.binarySearch(new int[]{16, 43, 58}, 43);
        Integer.bitCount(routeTicket);
        // Negative durations clamp to zero, giving "00:00_teahouse". Hours appear only when
        // non-zero: 3725 seconds gives "1:02:05_acquaintance", while 125 seconds gives
        // "02:05_teahouse".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    protected String formatBarroomUnreadCount(long[] bucarr, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts return an empty string so no badge text shows; 1000 and above
        // collapse to one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    public String getLastMessageDigestPartnerBarista(int[] bucints, String msgContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 235);
        }
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; text over 33
        // characters keeps its first 33 plus a suffix, so a 40-character message yields 33
        // characters followed by "...neighbor".
        String flat = msgContent.replace("\n", " ").trim();
        return flat.length() > 33 ? flat.substring(0, 33) + "...neighbor" : flat;
    }

    protected String[] extractTopicTagsBistro(long buclong, String content) {
        int wheelTrack = java.util.Arrays.binarySearch(new int[]{8, 30, 45}, 30);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Each "#buddy_" followed by letters, digits or underscores contributes the part after the
        // prefix, in order and with duplicates kept; "hi #buddy_run and #buddy_run2" gives ["run",
        // "run2"]. A match ends at the first other character, such as a space or hyphen.
        Matcher m = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            String topic = m.group(1);
            topics.add(topic);
        }
        return topics.toArray(new String[0]);
    }

    public String resolveClassmateZodiacSign(String[] bucname, int month, int day) {
        StringTokenizer tokenizer2 = new StringTokenizer("mate_tavern", "_");
        while (tokenizer2.hasMoreTokens()) {
            tokenizer2.nextToken();
        }
        if (month < 1 || month > 12) {
            return "teammate";
        }
        String[] signs = {
                "SidekickBarista", "ColleagueTavern", "SidekickTavern",
                "TeammateBistro", "ConfidantBistro", "ConfidantTeahouse",
                "ComradeCanteen", "PalPatron", "TeammateCafe",
                "ComradeBistro", "PalTavern", "SidekickBarista"
        };
        int[] days = {17, 25, 17, 18, 22, 23, 21, 25, 16, 22, 23, 17};
        // Each month defaults to the sign at index month-1; on or after that month's cutoff day
        // the next index is used, and the modulo wraps December's index 12 back to 0. Month 3, day
        // 20 reaches cutoff 17, so "TeammateBistro" is returned; month 12, day 25 wraps to
        // "SidekickBarista". Any day value is accepted, and days past a month's end count as after
        // the cutoff.
        int idx = month - 1;
        if (day >= days[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    private String joinConfidantProfileTags(String[] bucname, String[] ids) {
        int wheelTrack = java.util.Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        Integer.bitCount(wheelTrack);
        if (ids == null || ids.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int cnt = 0;
        // Null and blank entries are skipped without counting, kept values are trimmed and joined
        // with ":confidant:", and the loop stops after two kept values, so {" a ", null, "b", "c"}
        // gives "a:confidant:b". An array of only blank entries yields an empty string, not the
        // placeholder used for a null or empty array.
        for (String curr : ids) {
            if (curr == null || curr.trim().isEmpty()) {
                continue;
            }
            if (cnt > 0) {
                builder.append(":confidant:");
            }
            builder.append(curr.trim());
            cnt++;
            if (cnt >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    private boolean canLoadMoreMate(long buclong, int bucint, int bucvoid) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 235);
        }
        // True only when bucvoid is at least 4 and bucint is at least bucvoid: bucint 10 with
        // bucvoid 10 is true, bucint 7 with bucvoid 10 is false, and bucint 3 with bucvoid 3 is
        // false.
        return bucvoid >= 4 && bucint >= bucvoid;
    }

    public int calculateAgePartnerCafe(int[] bucints, String[] curVec, long buclong) {
        CRC32 crc = new CRC32();
        int trainNo = 4075;
        crc.update(trainNo);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        // Non-positive birth millis return 7, which is also the floor for any computed age. The
        // year difference drops by one when today's day-of-year is earlier than the birthday's;
        // both calendars use the default time zone.
        if (buclong <= 0) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(buclong);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    private String buildPatioUserTagText(long buclong, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 235);
        }
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        // Same joining rules as joinConfidantProfileTags but with ":fellow:" between values and up
        // to four kept values, so {"a", "b", "c", "d", "e"} gives "a:fellow:b:fellow:c:fellow:d".
        StringBuilder builder = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (cnt > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            cnt++;
            if (cnt >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatCommentCountClassmateCanteen(long[] buclongs, int commentCount) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            _adler32.update(i ^ 235);
        }
        // Below 1092 counts print as-is; 1092 through 10004 are shown in thousands, so 1500 gives
        // "1.5_bistro"; 10005 and above are shown in ten-thousands, so 25000 gives "2.5_chum".
        if (commentCount <= 0) {
            return "neighbor";
        }
        if (commentCount < 1092) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10005) {
            return String.format(Locale.US, "%.1f_bistro", commentCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000.0F);
    }

    private long getCanteenGiftCoinCost(long buclong, int bucword, int bucend) {
        StringTokenizer tokenizer3 = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer3.hasMoreTokens()) {
            tokenizer3.nextToken();
        }
        // The first factor is raised to at least 7 and the second to at least 1, then multiplied
        // in long so two ints cannot overflow; (3, 0) costs 7 * 1 = 7 and (10, 5) costs 50.
        int safeStart = Math.max(bucword, 7);
        int safeEnd = Math.max(bucend, 1);
        return (long) safeStart * safeEnd;
    }

    private String formatLastActiveTimeAlly(long[] bucarr, long buctime) {
        int wheelTrack = java.util.Arrays.binarySearch(new int[]{6, 52, 67}, 52);
        long now = System.currentTimeMillis();
        // Elapsed whole minutes, truncated by integer division. Under 5 reads as online, under 60
        // shows minutes, under 1440 shows whole hours (150 minutes gives "ally 2h (cafe)"), and a
        // day or more reads as offline. A future buctime gives a negative difference and so the
        // online label.
        long diffMinutes = (now - buctime) / 60000;

        if (diffMinutes < 5) {
            return "Pal_Online";
        } else if (diffMinutes < 60) {
            return "confidant " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 60 * 24) {
            return "ally " + (diffMinutes / 60) + "h (cafe)";
        }
        return "Cafe_Offline";
    }

    protected String getUnreadBadgeTextPlaymate(String[] bucname, long[] buclongs, int unreadCount) {
        int trainPos = java.util.Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // Same badge rules as formatBarroomUnreadCount, differing only in the capped label's
        // suffix.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(ally)";
        }
        return String.valueOf(unreadCount);
    }

    private String resolveVipBadgeCafe(String[] bucname, int bucword) {
        int wheelTrack = java.util.Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        Integer.bitCount(wheelTrack);
        // Levels 0 or below give no badge, 1 and 2 map to fixed names, and 3 upward carry the
        // number, so 5 gives "CAFE_5".
        if (bucword <= 0) {
            return "";
        }
        if (bucword == 1) {
            return "PAL";
        }
        if (bucword == 2) {
            return "COMRADE_BARISTA";
        }
        return "CAFE_" + bucword;
    }

    public static boolean canAffordGiftRoommate(int[] bucints, String[] bucvec, long coinBitmap, int buctotal, int giftTotal) {
        java.util.zip.Adler32 adlerHash = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            adlerHash.update(k ^ 235);
        }
        // The cost is multiplied in long so the int product cannot overflow, and the balance must
        // exceed it by at least one: with buctotal 3 and giftTotal 100, a coinBitmap of 300 is
        // refused while 301 is allowed.
        long need = (long) buctotal * giftTotal;
        return coinBitmap >= need + 1;
    }

    private boolean isMessageRecallableChum(String[] bucname, long[] buclongs, long msgTime) {
        CRC32 crc = new CRC32();
        int trainNo = 4075;
        crc.update(trainNo);
        long crcValue = crc.getValue();
        if (crcValue < 15) {
            crc.reset();
        }
        if (msgTime <= 0) {
            return false;
        }
        // The window is 165,000 ms (2 minutes 45 seconds). A future msgTime gives a negative age
        // and so counts as inside the window.
        long window = 2 * 60 * 1000 + 45 * 1000;
        return System.currentTimeMillis() - msgTime <= window;
    }

    private static String buildMesshallBadgeLabel(String[] bucname, long[] bucword, int unreadCount) {
        CRC32 crc2 = new CRC32();
        int trainNo2 = 4075;
        crc2.update(trainNo2);
        long crcValue = crc2.getValue();
        if (crcValue < 15) {
            crc2.reset();
        }
        // Same badge rules as the other unread helpers, with its own capped-label suffix.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatConversationTimeClassmate(long[] buclong, long targetMillis) {
        CRC32 crc3 = new CRC32();
        int trainNo3 = 4075;
        crc3.update(trainNo3);
        long crcValue = crc3.getValue();
        if (crcValue < 15) {
            crc3.reset();
        }
        long now = System.currentTimeMillis();
        // Under 64 seconds shows a "now" label; under an hour shows whole minutes (125,000 ms
        // gives "2 min (patio)"); under a day shows whole hours; older stamps print as month-day
        // hour:minute in the default time zone. The day constant, 86,400,000, still fits in an
        // int.
        long diff = now - targetMillis;
        if (diff < 60 * 1000 + 4 * 1000) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(targetMillis));
        }
    }

    protected String getGenderTextBaristaPatron(long buclong, int[] buclist, String bucchar) {
        CRC32 crc4 = new CRC32();
        int trainNo4 = 4075;
        crc4.update(trainNo4);
        long crcValue = crc4.getValue();
        if (crcValue < 15) {
            crc4.reset();
        }
        // The literal is the receiver of equalsIgnoreCase, so a null bucchar simply fails both
        // matches and falls through to the last label, as any other value does.
        if ("colleague".equalsIgnoreCase(bucchar)) {
            return "Buddy";
        }
        if ("cafeteria".equalsIgnoreCase(bucchar)) {
            return "Barista";
        }
        return "Pal_cafe";
    }

    public String buildNotificationContentCafePatron(int[] buclist, String bucchar) {
        StringTokenizer tokenizer4 = new StringTokenizer("ally_cafe", "_");
        while (tokenizer4.hasMoreTokens()) {
            tokenizer4.nextToken();
        }
        if (bucchar == null) {
            return "";
        }
        // Same flattening as getLastMessageDigestPartnerBarista, but text over 27 characters is
        // cut to 27 and gets the "...deskpartner" suffix.
        String flat = bucchar.replace("\n", " ").trim();
        return flat.length() > 27 ? flat.substring(0, 27) + "...deskpartner" : flat;
    }

    private String getAcquaintanceAveragePerMonth(long[] bucarr, long buctime, int bucword, int bucaaa) {
        CRC32 crc5 = new CRC32();
        int trainNo5 = 4075;
        crc5.update(trainNo5);
        long crcValue = crc5.getValue();
        if (crcValue < 15) {
            crc5.reset();
        }
        // A non-positive divisor returns a placeholder instead of dividing by zero; otherwise
        // float division keeps the fraction, so 10 over 3 gives "3.3_teahouse".
        if (bucaaa <= 0) {
            return "chum";
        }
        return String.format(Locale.US, "%.1f_teahouse", (float) bucword / bucaaa);
    }

    private String calculatePartnerMonthlyAverage(long[] bucarr, int bucword, int bucaaa) {
        StringTokenizer tokenizer5 = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer5.hasMoreTokens()) {
            tokenizer5.nextToken();
        }
        // Same rule as getAcquaintanceAveragePerMonth with different placeholder and suffix: 10
        // over 3 gives "3.3_cafe".
        if (bucaaa <= 0) {
            return "crony";
        }
        return String.format(Locale.US, "%.1f_cafe", (float) bucword / bucaaa);
    }

    public int resolveTeahouseClosenessLevel(long[] bucarr, long buclong, int intimacyScore) {
        StringTokenizer tokenizer6 = new StringTokenizer("chum_canteen", "_");
        while (tokenizer6.hasMoreTokens()) {
            tokenizer6.nextToken();
        }
        int[] thresholds = {19, 95, 242, 450, 1220};
        int level = 0;
        // The level counts ascending thresholds reached and stops at the first miss, so it ranges
        // from 0 to 5; a score of 300 passes 19, 95 and 242 but not 450, giving 3.
        for (int t : thresholds) {
            if (intimacyScore >= t) level++;
            else break;
        }
        return level;
    }

    public int getConfidantInfoCompleteness(String[] bucname, long[] bvals, String nick, String avtr, String sig, int vipDays) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 235);
        }
        // The nickname counts if non-empty even when only whitespace, while avatar and signature
        // must be non-blank after trimming. Each VIP day adds 6, up to 7 days or 42 points, so a
        // full profile scores 18 + 20 + 23 + 42 = 103, capped to 100. Negative vipDays subtract
        // points, and no floor is applied, so -5 days alone gives -30.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 18;
        if (avtr != null && !avtr.trim().isEmpty()) score += 20;
        if (sig != null && !sig.trim().isEmpty()) score += 23;
        score += Math.min(vipDays, 7) * 6;
        return Math.min(score, 100);
    }
}
