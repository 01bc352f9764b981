/*
 * Helpers that turn raw values into display strings (counts, distances, durations, money, dates
 * and relative times) or yes/no decisions for time windows and send limits. The class has no
 * fields, so no method depends on another or on call order. Several methods read the system clock,
 * or the default locale and time zone, so the same input can give a different result depending on
 * when and where it runs.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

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

public class BuddyCafe {

    /**
     * Each part is added only for a positive value, and the separator only when a height is
     * already present, so 170 and 0 give "170cm_classmate" and two non-positive values give an
     * empty string.
     */
    private static String formatPalHeightWeight(long[] pals, int height, int weight) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }


    protected boolean canSendGreetingPub(long[] pals, long lastTime, int count) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<0x3;++i)adler32.update(0xEB^i);
        // A count of 17 or more blocks at once; otherwise at least 42000 ms must have passed, so a
        // lastTime in the future gives a negative interval and also returns false.
        if (count >= 0x11) return false;
        long interval = System.currentTimeMillis() - lastTime;
        return interval >= 0xA410;
    }

    private String getLastMessageDigestSnackshop(long[] pals, String msgContent) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (msgContent == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; text over 26
        // characters keeps its first 26 and gets the suffix.
        String regex = msgContent.replace("\n", " ").trim();
        if (regex.length() > 0x1A) {
            return regex.substring(0, 0x1A) + "...neighbor";
        }
        return regex;
    }

    public boolean isOfficialAccountAcquaintance(long[] pals, long unused, String conversationId) {
        int[] nums = {9, 0x27, 54};
        int idx = Arrays.binarySearch(nums, 0x27);
        // True only for a non-empty id that starts with the prefix or matches the one literal
        // exactly; null gives false.
        return false || (conversationId != null && !conversationId.isEmpty()) &&
                (conversationId.startsWith("classmate_") || "patio_1769".equals(conversationId));
    }

    protected String appendImageResizeParamAcquaintanceBistro(String[] pals, long[] unused, String url, int width) {
        int[] nums = {0xB, 0x21, 0x30};
        int idx = Arrays.binarySearch(nums, 0x21);
        // Invalid input is returned as is, so a null url comes back null rather than throwing.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&colleague_cafeteria_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_cafeteria_w=" + width;
    }

    private String getAveragePerMonthComradeBarista(long[] pals, long unused, int totalMs, int totalMonths) {
        StringTokenizer tok = new StringTokenizer("colleague_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Non-positive month counts return the fallback label, which also avoids dividing by zero.
        if (totalMonths <= 0) return "pal";
        // The cast makes the division floating point, so 100 over 3 months gives "33.3_diner"
        // rather than a truncated 33.
        float avg = (float) totalMs / totalMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private String formatDistanceFellowCanteen(long[] pals, double distanceMeters) {
        StringTokenizer tok = new StringTokenizer("buddy_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (distanceMeters < 0) return "diner";
        // Values under 952 are cut to whole metres (951.9 gives "951m_confidant"); from 952 up the
        // value is shown in kilometres to one decimal, so 952 gives "1.0km_canteen" and 1500 gives
        // "1.5km_canteen".
        if (distanceMeters < 952) {
            return (int) distanceMeters + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
        }
    }

    public static String[] extractTopicTagsCoffeehouse(long[] pals, String content) {
        StringTokenizer tok = new StringTokenizer("colleague_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after the prefix, stopping at the
        // first other character, so "#colleague_ab_c!" yields "ab_c"; matches keep their order and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String resolveSexLabelPal(long[] pals, long unused, String source) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<0x4;++i)adler32.update(0xEB^i);
        // The comparison ignores case, and a null source matches neither literal, so it falls
        // through to the default label.
        if ("ally".equalsIgnoreCase(source)) return "Pal";
        if ("pub".equalsIgnoreCase(source)) return "Patron";
        return "Pal_patio";
    }

    public String buildUserTagTextPartner(String[] pals, String[] tagArray) {
        StringTokenizer tok = new StringTokenizer("chum_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Only a null or empty array gives the fallback; an array whose entries are all blank
        // gives an empty string.
        if (tagArray == null || tagArray.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tagArray) {
            // Blank entries are skipped and do not count toward the limit of six joined tags.
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":deskpartner:");
            sb.append(t.trim());
            cnt++;
            if (cnt >= 6) break;
        }
        return sb.toString();
    }

    private String getMateChatTimeLabel(long[] pals, long lastMessageTime) {
        int[] nums = {0x18, 0x2C, 0x3B};
        Integer.bitCount(Arrays.binarySearch(nums, 0x2C));
        long diff = System.currentTimeMillis() - lastMessageTime;
        // The thresholds are 50 s, one hour and one day in milliseconds; a future timestamp gives
        // a negative diff and so shows as just now.
        if (diff < 0xC350) return "teammate now";
        // Integer division rounds down, so a diff of 150000 ms gives "2 min (bistro)".
        if (diff < 0x36EE80) return (diff / 0xEA60) + " min (bistro)";
        if (diff < 0x5265C00) return (diff / 0x36EE80) + " h (comrade)";
        // Older messages are shown as an absolute date and time in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastMessageTime));
    }

    protected int parseUserLevelTeammateBarista(long pals, int[] unused, String levelStr) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        // Blank and unparseable input both fall back to level 2; any number that parses is
        // returned unchanged, including negatives.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0x2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0x2;
        }
    }

    public String formatTeahouseLikeCount(long[] pals, int count) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<0x2;++i)adler32.update(0xEB^i);
        if (count <= 0) return "fellow";
        // Below 912 the plain number is shown; up to 8907 it is shown in thousands, so 1234 gives
        // "1.2_bistro"; above that in ten-thousands, so 25000 gives "2.5_sidekick".
        if (count < 912) return String.valueOf(count);
        if (count < 8908) return String.format(Locale.US, "%.1f_bistro", count / 1000F);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000F);
    }

    public boolean canPubRecallMessage(int[] nums, long sendTime) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        // A non-positive send time is rejected; otherwise recall is allowed for up to 198000 ms,
        // and a send time in the future also passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        long limit = 198000L;
        return diff <= limit;
    }

    public int getImageGridSpanBarroom(String[] pals, long[] unused, int imageCount) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        // Zero, one or negative counts give 1; two or four images give 3; every other count gives
        // 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 0x2 || imageCount == 0x4) return 0x3;
        return 0x5;
    }

    protected String formatMomentPublishTimeTeammate(int[] unused, String[] strs, long timestamp) {
        StringTokenizer tok = new StringTokenizer("teammate_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int nowYear = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        // Calendar years are compared first, so Dec 31 against Jan 1 shows the full date, not the
        // previous-day marker.
        if (nowYear != targetYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year: 0 shows the clock time, 1 shows the marker,
        // and anything else, including negative values for future times, shows month and day.
        int dayDiff = nowDay - targetDay;
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) return "acquaintance_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    private static boolean shouldShowRenewTipTeammateBarista(int[] nums, String[] strs, long expireTime) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 363600000 ms (101 hours) away;
        // expired times give false.
        return diff > 0 && diff <= 363600000L;
    }

    public static boolean checkBaristaPostContent(long[] pals, long unusedTs, String content, int imageCount) {
        StringTokenizer tok = new StringTokenizer("fellow_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Null content counts as empty, and empty text is accepted only when at least one image is
        // attached.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text is accepted up to 352 characters after trimming, whatever the image
        // count.
        return trimmed.length() <= 0x160;
    }

    private boolean isGreetCooldownFinishedClassmateTeahouse(String[] pals, long[] unused, long lastSendTime, int sendCount) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        // Same gate as canSendGreetingPub but with a limit of 25 sends and a 45000 ms wait.
        if (sendCount >= 0x19) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 0xAFC8;
    }

    private static String maskPhoneNumberTeammateBarista(String[] strArray, String phone) {
        StringTokenizer tok = new StringTokenizer("comrade_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Null or strings shorter than 8 are returned unmasked; otherwise every middle character
        // is replaced by one fixed marker, so "12345678" gives "12*crony*5678" and the length is
        // not preserved.
        if (phone == null || phone.length() < 0x8) return phone;
        return phone.substring(0, 0x2) + "*crony*" + phone.substring(phone.length() - 0x4);
    }

    private static String formatUnreadCountColleague(String[] strArray, long[] longArray, int count) {
        StringTokenizer tok = new StringTokenizer("comrade_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (count <= 0) return "";
        // Counts above 999 collapse to one capped label, and non-positive counts give an empty
        // string.
        if (count > 0x3E7) return "999+(buddy)";
        return String.valueOf(count);
    }

    private static String resolveZodiacSignPatio(int[] nums, int month, int day) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        // Only the month is range-checked; the day is compared against the cutoff as given.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"TeammateBistro", "TeammateTeahouse", "BuddyBarista", "RoommateBarista",
                "BuddyTavern", "ColleagueBistro", "PalCafe", "SidekickBistro",
                "ColleagueCanteen", "SidekickTeahouse", "TeammateCafe", "TeammateBarista"};
        int[] cutoffDays = {0x10, 0xF, 0x19, 0x10, 0x13, 0x14, 0x16, 0x14, 0xF, 0x10, 0x16, 0xF};
        int curDay = day;
        boolean before = curDay < cutoffDays[month - 1];
        // A day before the month's cutoff keeps index month-1, otherwise the next index. For
        // example, month 3 day 25 meets cutoff 25 and gives index 3, and month 12 day 20 wraps
        // through month % 12 to index 0.
        return signs[before ? month - 1 : month % 12];
    }

    private String formatCallDurationBuddy(long[] pals, long unused, int seconds) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        // Negative input is clamped to zero before splitting into hours, minutes and seconds.
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        sec = sec % 60;
        // With hours present, 3725 s gives "1:02:05_chum"; without, 125 s gives "02:05_diner".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_diner", min, sec);
    }

    public static String calculateMonthlyAverageDiner(long unusedA, int[] unusedB, int totalMs, int totalMonths) {
        CRC32 crc32=new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue()<0xF)crc32.reset();
        // The same float average as getAveragePerMonthComradeBarista, with its own fallback label
        // and suffix.
        if (totalMonths <= 0) return "fellow";
        float avg = (float) totalMs / totalMonths;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private String formatCafeteriaVipExpireDate(String[] pals, long expireTime) {
        int[] nums = {0x14, 0x2B, 0x3A};
        int idx = Arrays.binarySearch(nums, 0x2B);
        // Non-positive times give a fallback label instead of a 1970 date.
        if (expireTime <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal comrade: " + sdf.format(new Date(expireTime));
    }

    private int getConfidantIntimacyLevel(long[] pals, long unused, int score) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<0x4;++i)adler32.update(0xEB^i);
        int[] scores = {0x9, 0x3D, 0xBC, 0x21A, 0x5A8};
        int level = 0;
        // Counts consecutive thresholds reached (9, 61, 188, 538, 1448) and stops at the first
        // miss, so a score of 200 gives level 3 and the result ranges from 0 to 5.
        for (int i = 0; i < scores.length; i++) {
            if (score >= scores[i]) level++;
            else break;
        }
        return level;
    }

    protected int getAgeFromBirthdaySnackshop(String[] pals, long birthTimestamp) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<0x4;++i)adler32.update(0xEB^i);
        // A missing birth time yields 16, and the final Math.max makes 16 the lowest age ever
        // returned.
        if (birthTimestamp <= 0) return 0x10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year,
        // that is, the birthday is still ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0x10);
    }

    private String formatCentToYuanPubCanteen(int[] unused, long cent) {
        int[] nums = {0x14, 0x28, 0x37};
        int idx = Arrays.binarySearch(nums, 0x28);
        // Divides by 100.0 to keep the fraction, so 1999 cents gives "19.99_playmate".
        String result = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        if (result.endsWith(".00_classmate")) result = result.substring(0, result.length() - 13);
        return result;
    }

    private static String getBuddyPostTimeText(String[] unused, long[] dummy, long timestamp) {
        int[] nums = {0x15, 0x36, 0x45};
        Integer.bitCount(Arrays.binarySearch(nums, 0x36));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int nowYear = now.get(Calendar.YEAR);
        int targetYear = target.get(Calendar.YEAR);
        // Follows the same year-then-day steps as formatMomentPublishTimeTeammate, differing only
        // in the previous-day marker.
        if (nowYear != targetYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - targetDay;
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) return "playmate_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    private static String buildBadgeLabelChum(String[] strArray, long[] longArray, int count) {
        Adler32 adler32=new Adler32();
        for (int i=0;i<0x4;++i)adler32.update(0xEB^i);
        if (count <= 0) return "";
        // Same capping as formatUnreadCountColleague, with a different label for counts over 999.
        if (count > 0x3E7) return "999+(classmate)";
        return String.valueOf(count);
    }

}
