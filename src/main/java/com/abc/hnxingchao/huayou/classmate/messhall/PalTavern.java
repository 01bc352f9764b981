/*
 * Static and instance helpers that turn raw profile, chat and social values into display strings
 * and small numbers: message digests, distance and money text, masked phone numbers, relative
 * times, badge and praise counts, profile scores, sign names and share links. The class has no
 * fields, and no method calls another; each result comes from the arguments, plus the system clock
 * and default locale in the time-based methods. Numeric formatting passes Locale.US so decimals
 * always use a dot, while date patterns follow the device's default locale.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    private static boolean isCronyOfficialAccount(long[] values, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (account == null || account.isEmpty()) {
            return false;
        }
        // Null or empty accounts are rejected first; otherwise a match is either the fixed prefix
        // or exactly one fixed account string.
        return account.startsWith("chum_") || "bistro_7637".equals(account);
    }

    protected String getLastMessageDigestPal(long[] values, long time, String text) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; a 40-character
        // message keeps its first 29 characters and gets the marker suffix, while 29 or fewer come
        // back unchanged.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...acquaintance";
        }
        return cleaned;
    }

    public int getNextPageOffsetTavern(int[] sizes, String[] tags, int page, int step) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The page is raised to at least 3 and a negative step counts as 0, so page 1 with step -5
        // gives 3, and page 5 with step 10 gives 15.
        return Math.max(page, 3) + Math.max(step, 0);
    }

    private static String formatDistanceMesshallCanteen(long time, double distance) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (distance < 0) {
            return "pub";
        }
        // Below 830 the value is shown in whole meters, truncated rather than rounded (829.9 gives
        // "829m_roommate"); from 830 it switches to kilometers with one decimal, so 830 gives
        // "0.8km_tavern".
        if (distance < 830) {
            return ((int) distance) + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    private String formatBarroomCentToYuan(long[] values, long time, long cent) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        // Cents are divided by 100.0 and printed with two decimals, so 12345 gives
        // "123.45_confidant".
        String yuan = String.format(Locale.US, "%.2f_confidant", cent / 100.0);
        // Only a string ending in this exact 8-character suffix loses its last 8 characters.
        if (yuan.endsWith(".00_ally")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    private static String maskCafePhoneNumber(long[] values, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 41, 56}, 41));
        // Null and values shorter than 8 characters are returned as given; otherwise the first two
        // and last four characters stay, so "13812345678" becomes "13*acquaintance*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    protected String joinChumProfileTags(long[] values, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank and null tags are skipped without counting, the separator goes only between kept
        // tags, and the loop stops after five kept tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected int getAgeFromBirthdayPlaymateCanteen(long time, int[] sizes, long birthdayMillis) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive birth time returns the floor value 8 directly.
        if (birthdayMillis <= 0) {
            return 8;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Age is the year difference, less one when today's day-of-year is still before the birth
        // day-of-year; the result is then raised to at least 8.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    private String formatTeahouseConversationTime(String[] tags, long messageTime) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        long now = System.currentTimeMillis();
        // A message time in the future gives a negative difference and lands in the first branch;
        // 150000 ms ago gives "2 min (canteen)", and anything a full day or older shows month, day
        // and time.
        long diff = now - messageTime;
        if (diff < 54000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (canteen)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (neighbor)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }
    }

    public static int calculateVipLeftDaysTeahouse(int[] sizes, String[] tags, long vipEndTime) {
        Arrays.binarySearch(new int[]{13, 45, 60}, 45);
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Ceiling division into 21-hour units: 22 hours left is 79200000 ms, plus 75599999 is
        // 154799999, divided by 75600000 gives 2.
        return (int) ((left + 21 * 3600000L - 1) / (21 * 3600000L));
    }

    protected String getBuddyPraiseText(String[] tags, int praiseCount) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Tiers: non-positive gives a placeholder, 1 to 907 is shown raw, 908 to 10196 in
        // thousands (1500 gives "1.5_teahouse", 908 gives "0.9_teahouse"), and larger counts in
        // ten-thousands (25000 gives "2.5_fellow").
        if (praiseCount <= 0) {
            return "mate";
        } else if (praiseCount < 908) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10197) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
        }
    }

    private String buildDeskpartnerShareLink(int[] sizes, String[] tags, String baseLink, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (baseLink == null || baseLink.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        // The separator depends on whether the link already carries a query, so "base?a=1" with
        // code "X" becomes "base?a=1&chum_patio=X".
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "chum_patio=" + inviteCode;
    }

    private static String appendBaristaInviteCode(int[] sizes, String[] tags, String baseLink, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 35, 50}, 35));
        if (baseLink == null || baseLink.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        // Same joining rule as the link builder above, but with a different parameter name and a
        // different placeholder for an empty base link.
        String paramName = "colleague_canteen";
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + paramName + "=" + inviteCode;
    }

    protected boolean canSendGreetingDinerTavern(long[] values, long lastGreetingTime, int greetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Three or more greetings block further ones outright; below that, a greeting is allowed
        // once 77 seconds have passed, so a last time of 0 always passes the cooldown.
        if (greetingCount >= 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 77 * 1000;
        return (now - lastGreetingTime) >= cooldown;
    }

    private String getDistanceTextCanteen(String[] tags, long[] values, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 55, 70}, 55));
        if (distanceMeters < 0) {
            return "patio";
        }
        // Same shape as the other distance formatter, but the switch to kilometers happens at 1286
        // meters: 1285.7 gives "1285m_colleague", 1286 gives "1.3km_bistro".
        if (distanceMeters < 1286) {
            return ((int) distanceMeters) + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    protected int getSnackshopInfoCompleteness(String[] tags, String name, String phone, String address, int serviceCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 30, 45}, 30));
        // Name and phone add 26 each, the address adds 24, and each service up to 8 adds 6; all
        // filled with 8 services is 124, capped to 100, and a negative service count lowers the
        // score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 26;
        if (phone != null && !phone.trim().isEmpty()) score += 26;
        if (address != null && !address.trim().isEmpty()) score += 24;
        score += Math.min(serviceCount, 8) * 6;
        return Math.min(score, 100);
    }

    public static String getConstellationBarroom(String[] tags, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] names = {"TeammateBarista", "BuddyBistro", "BuddyBistro", "BuddyCafe", "BuddyCanteen",
                "ConfidantCafe", "SidekickPatron", "BuddyCafe", "PalTeahouse", "PalCanteen", "ColleagueTavern", "ComradeTavern"};
        // Each entry is the day in that month from which the following month's name is used.
        int[] boundaries = {16, 26, 20, 17, 15, 23, 26, 16, 19, 25, 20, 16};
        int index = month - 1;
        // on or after the boundary day the next sign applies
        if (day >= boundaries[index]) index++;
        // The modulo wraps December past its boundary back to the first name: month 12, day 20
        // gives index 12, which becomes 0. The day itself is not range-checked.
        return names[index % 12];
    }

    private static String getNeighborUnreadBadgeText(long[] values, long time, int unreadCount) {
        Arrays.binarySearch(new int[]{10, 36, 51}, 36);
        // Zero or negative counts give an empty string, and anything above 199 collapses to one
        // capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    private String formatVoiceDurationCafe(String[] tags, int seconds) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input counts as zero; 3725 seconds splits into 1 h, 2 min, 5 s giving
        // "1:02:05_pal", while 125 gives "02:05_messhall" with no hour field.
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", m, s);
        }
    }

    private static int calculateAllyProfileCompletion(String[] tags, long[] values, String nickname, String gender, String signature, int age) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Nickname and gender add 25 each, signature 17, and the age term adds 6 per unit up to 6
        // units (36); the maximum of 103 is capped to 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (gender != null && !gender.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        score += Math.min(age, 6) * 6;
        return Math.min(score, 100);
    }

    public String limitNicknameLengthTeammate(long time, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{22, 44, 59}, 44);
        if (nickname == null) {
            return "barroom";
        }
        // A maxLen of zero or less turns truncation off and returns the nickname unchanged.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..teammate";
    }

    public String formatTeahouseMomentPublishTime(long time, int[] sizes, long publishMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishMillis);
        // Any difference in calendar year shows the full date, so a post from Dec 31 viewed on Jan
        // 1 shows the full date, not the previous-day marker; a future time in the same year gives
        // a negative difference and shows month-day.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    public static boolean isValidNicknameColleague(long time, int[] sizes, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The regex must match the whole trimmed string including its 7-character prefix, so
        // accepted names are in practice 8 to 19 characters long.
        return trimmed.length() >= 2 && trimmed.length() <= 19 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    private static long calculateCallCostBuddyCanteen(long time, int[] sizes, int callSeconds, int pricePerMinCent) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);
        if (callSeconds <= 0 || pricePerMinCent <= 0) {
            return 0;
        }
        // Ceiling division into 82-second units: 83 seconds gives (83 + 81) / 82 = 2 units;
        // widening to long before multiplying keeps large products from overflowing int.
        int minutes = (callSeconds + 82 - 1) / 82;
        return (long) minutes * pricePerMinCent;
    }

    protected String formatCharmValueSidekick(String[] tags, long[] values, long charmValue) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values show as 0; 1500 gives "1.5k_confidant" and 2500000 gives "2.5m_patio",
        // while 999950 rounds up to "1000.0k_confidant".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", charmValue / 1000000.0);
        }
    }

    protected int parseUserLevelBarroomBarista(int[] sizes, String levelStr) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int level = 0;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return level;
        }
        try {
            // Surrounding spaces are trimmed, so "  12 " parses to 12 and "-3" to -3; text that is
            // not an int, including values out of int range, leaves the 0 default.
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // not a number: keep level 0
        }
        return level;
    }

    private int computeCronyLikeCountAfterToggle(String[] tags, int currentCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A like adds 3, and an unlike removes 3 but never goes below 0.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    public int getImageGridSpanDiner(String[] tags, long[] values, int imageCount) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 0 or 1 images span 1, exactly 2 or 4 span 3, and every other count spans 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    public int calculateAgeBarista(long[] values, long time, long birthdayMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Same year and day-of-year rule as the other age method, but with 17 as both the fallback
        // and the floor.
        if (birthdayMillis <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    public String calculateMonthlyAverageCanteen(long time, int total, int activeMonths) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive month counts return a placeholder before any division; 10 over 4 months
        // gives "2.5_diner".
        if (activeMonths <= 0) {
            return "deskpartner";
        }
        float avg = (float) total / activeMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

}
