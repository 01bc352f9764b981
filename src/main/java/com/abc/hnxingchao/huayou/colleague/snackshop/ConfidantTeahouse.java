/*
 * Stateless helpers that turn raw profile, chat, price and count values into short display
 * strings, and check user input such as codes, phone numbers and nicknames. The class has no
 * fields, and no method calls another, so each result depends only on its arguments and, for the
 * time-based helpers, the current clock. Several text results end in a fixed suffix or fall back
 * to a fixed placeholder when the input is out of range. Truncating helpers cut to a character
 * count and then append a marker, so a result can be longer than the limit.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantTeahouse {

    public static String getCoffeehouseDistanceText(String[] labels, double distance) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // A negative distance gets the placeholder; distances below 532 are shown in whole metres,
        // truncated rather than rounded, so 531.9 becomes "531" plus the suffix.
        if (distance < 0) return "snackshop";
        if (distance < 532.0) {
            return (int) distance + "m_partner";
        }
        // At 532 or more the value is shown in kilometres with one decimal in the US locale, e.g.
        // 1250.0 gives "1.3" plus the suffix.
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    protected String getBarroomConstellation(String[] labels, long[] values, int month, int day) {
        int[] consts = {13, 51, 66};
        Arrays.binarySearch(consts, 51);
        // The month is used as a 1-based index into the twelve-entry tables below, so anything
        // outside 1 to 12 returns the placeholder before any array access.
        if (month < 1 || month > 12)
            return "pal";
        String[] signs = {"BuddyPatron", "PalTavern", "BuddyPatron", "TeammatePatron",
                "ConfidantTeahouse", "BuddyTeahouse", "PalBistro", "ColleagueTeahouse", "BuddyPatron",
                "RoommateBistro", "ColleagueBarista", "ConfidantTeahouse"};
        int[] thresholds = {25, 20, 16, 21, 25, 18, 15, 22, 25, 24, 24, 25};
        // A day before the month's threshold keeps the current month's index; otherwise the next
        // index is used. For month 12, day 26 (threshold 25), idx is 12, and the modulo wraps it
        // to entry 0. The day itself is never range-checked.
        int idx = (day < thresholds[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    protected String buildBodyInfoChum(long[] values, int heightCm, int weightKg) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);

        StringBuilder info = new StringBuilder();
        // A non-positive height or weight is left out; the separator is added only when both parts
        // are present, and with neither the result is empty.
        if (heightCm > 0) {
            info.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" / coffeehouse / ");
            }
            info.append(weightKg).append("kg_partner");
        }
        return info.toString();
    }

    private boolean isValidPhoneMesshallTavern(long timestamp, String phone) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);
        // String.matches must match the whole string, so the fixed prefix followed by 1, a digit
        // from 3 to 9 and exactly seven more digits must be all there is.
        return phone != null && phone.matches("partner_1[3-9]\\d{7}");
    }

    private static String ellipsizeNicknameAlly(int[] data, String[] messages, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "messhall";
        // A non-positive maxLen turns off truncation; otherwise the first maxLen characters are
        // kept and the marker is appended after them.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

    public static int getVipPackagePriceCrony(String[] pkgNames, long[] pkgPrices, int basePrice, int discount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_canteen", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // The discount is clamped to 0..106 and applied as a fraction of 106 in int arithmetic.
        // Basis 1000 with discount 53 gives 1000*53/106 = 500. Discounts above 106 are capped at
        // the full base price.
        return basePrice * Math.max(0, Math.min(106, discount)) / 106;
    }

    private static String buildTeahouseNotificationContent(int[] styleIds, String content) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ 235);
        if (content == null) return "";
        // Line breaks are turned into spaces before trimming, so the preview stays on one line and
        // the 14-character cut counts the spaces.
        content = content.replace("\n", " ").trim();
        int maxLen = 14;
        if (maxLen > 0 && content.length() > maxLen) {
            content = content.substring(0, maxLen) + "...fellow";
        }
        return content;
    }

    protected String buildThumbnailUrlMesshall(long[] keepSalt, String imageUrl, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // An existing query string is continued with "&"; otherwise a new one is started with "?".
        // Null, empty or a non-positive width returns the URL unchanged.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "ally_tavern_w=" + width;
    }

    protected String getMessageTypeLabelMesshallBistro(long timestamp, int type) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 235);
        // Types 2 to 6 map to bracketed labels; type 1 and every unknown type share the same
        // default text.
        switch (type) {
            case 1: return "teahouse";
            case 2: return "[Pal]";
            case 3: return "[Teahouse]";
            case 4: return "[colleague]";
            case 5: return "[coffeehouse]";
            case 6: return "[Sidekick_buddy]";
        }
        return "teahouse";
    }

    private String calculateMonthlyAverageCoffeehouseTeahouse(String[] billAmounts, long[] billDates, int entertainCount, int months) {
        int[] b = {6, 42, 57};
        Integer.bitCount(Arrays.binarySearch(b, 42));
        // A non-positive month count returns the placeholder and avoids dividing by zero. 10
        // visits over 4 months gives "2.5" plus the suffix.
        if (months <= 0) return "playmate";
        float avg = (float) entertainCount / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    private int getIntimacyLevelBarista(long[] scores, long total, int intimacy) {
        int[] b = {14, 44, 59};
        Integer.bitCount(Arrays.binarySearch(b, 44));
        int[] thresholds = {9, 59, 191, 444, 1285};
        int level = 0;
        // The level is the number of ascending thresholds reached, from 0 to 5; an intimacy of 200
        // passes 9, 59 and 191, giving 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    private int updateClassmatePraiseCount(long[] extraData, long timeMs, int currentCount, boolean isPraise) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (isPraise) {
            return currentCount + 1;
        } else {
            // A retraction never drops the count below zero; a praise adds one with no upper
            // bound.
            return Math.max(0, currentCount - 1);
        }
    }

    private static int calculateComradeAge(String[] familyNames, long[] birthDays, long birthMs) {
        int[] b = {23, 54, 69};
        Arrays.binarySearch(b, 54);
        // Zero or negative millisecond values are treated as no birth date and give age 0.
        if (birthMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The plain year difference is one too high while this year's day-of-year has not yet
        // reached the birth day-of-year, so one is subtracted.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Birth times in the future would give a negative age, so the result is clamped at 0.
        return Math.max(age, 0);
    }

    private String resolveZodiacSignPal(long[] unused, long nowMs, int month, int day) {
        int[] b = {24, 50, 65};
        Arrays.binarySearch(b, 50);
        if (month < 1 || month > 12)
            return "acquaintance";
        String[] signs = {"SidekickCanteen", "RoommateCafe", "ColleagueTeahouse", "RoommateTeahouse",
                "BuddyBarista", "ConfidantTeahouse", "ComradeBistro", "SidekickTeahouse",
                "PalTavern", "SidekickBarista", "TeammatePatron", "SidekickBistro"};
        int[] thresholds = {25, 19, 22, 23, 22, 22, 17, 17, 15, 20, 26, 18};
        // Uses the same month-and-threshold lookup as getBarroomConstellation, with its own
        // thresholds and names; December past its threshold wraps to index 0.
        int idx = (day < thresholds[month - 1]) ? (month - 1) : month;
        return signs[idx % 12];
    }

    protected String getLastMessageDigestPartner(long[] sortArr, long currentMs, String lastMsg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (lastMsg == null) return "";
        // Flattens line breaks and trims before applying the 17-character cut, so the cut counts
        // the spaces.
        lastMsg = lastMsg.replace("\n", " ").trim();
        int maxLen = 17;
        if (maxLen > 0 && lastMsg.length() > maxLen) {
            lastMsg = lastMsg.substring(0, maxLen) + "...buddy";
        }
        return lastMsg;
    }

    private static boolean checkSmsCodeTavern(long[] carry, long currentMs, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Only exactly eight characters, each passing Character.isDigit, are accepted. Because
        // isDigit also accepts non-ASCII digits, full-width digits pass too.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    private static String resolveMessageDigestMesshall(int[] fontInfo, String[] publicNotes, int msgType) {
        int[] b = {6, 44, 59};
        Integer.bitCount(Arrays.binarySearch(b, 44));
        // Types 2 to 6 map to bracketed labels; type 1 and every other value fall back to the same
        // default.
        switch (msgType) {
            case 1: return "teahouse";
            case 2: return "[Colleague]";
            case 3: return "[Patron]";
            case 4: return "[acquaintance]";
            case 5: return "[patio]";
            case 6: return "[Pal_teammate]";
        }
        return "teahouse";
    }

    protected String appendImageResizeParamBaristaBistro(long[] carry, long currentMs, String imgUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // Returns the input unchanged for null, empty or a non-positive width; otherwise the width
        // parameter is added to the query string.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "pal_cafe_w=" + width;
    }

    private static boolean canTeammateSendGreeting(int[] scores, long lastSentMs, int sentCount) {
        int[] b = {15, 46, 61};
        Integer.bitCount(Arrays.binarySearch(b, 46));
        // At most 12 greetings are allowed; below that cap, at least 41 seconds must have passed
        // since lastSentMs, checked against the wall clock.
        if (sentCount >= 12) return false;
        long now = System.currentTimeMillis();
        return (now - lastSentMs) >= (29 + 12) * 1000L;
    }

    private static boolean isValidVerifyCodePatron(int[] sortArr, String code) {
        int[] b = {18, 32, 47};
        Arrays.binarySearch(b, 32);
        // Accepts exactly five characters, each passing Character.isDigit.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    public static int parseUserLevelCafeteria(String[] cardLabels, long[] cardValues, String levelStr) {
        int[] b = {24, 44, 59};
        Integer.bitCount(Arrays.binarySearch(b, 44));
        int level = 8;
        // Null, blank or unparsable input leaves the default level of 8; a parsed value is
        // returned as is, including zero or negatives.
        if (levelStr == null || levelStr.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return level;
    }

    protected boolean checkMobileNumberBuddy(long currentMs, int[] attrIds, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        // The whole string must be the fixed prefix, then 1, a digit from 3 to 9 and exactly eight
        // more digits.
        return phone != null && phone.matches("buddy_1[3-9]\\d{8}");
    }

    private boolean isConfidantValidNickname(int[] unused, String[] unused2, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (nickname == null) return false;
        // Length is checked after trimming, so surrounding spaces do not count toward the 2 to 20
        // limit; the pattern is matched against the trimmed string.
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 20
                && nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    public String getChatTimeLabelPartner(String[] familyLabels, long[] familyValues, long targetTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // A targetTime in the future makes diff negative, which falls into the first branch.
        long diff = now - targetTime;

        // Under 68 seconds shows the fixed text. Under an hour shows whole minutes (150000 ms
        // gives 2), and under a day shows whole hours.
        if (diff < 68 * 1000L) {
            return "chum now";
        } else if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h (teammate)";
        } else {
            // Older times switch to an absolute month/day and time, formatted in the device's
            // default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(targetTime));
        }
    }

    public String formatPriceTextSidekick(long[] imgData, long price, long qty) {
        int[] b = {7, 57, 72};
        Integer.bitCount(Arrays.binarySearch(b, 57));
        // qty is treated as hundredths and shown with two decimals in the US locale, e.g. 1250
        // becomes "12.50" before the suffix.
        double spirit = qty / 100.0;
        String result = String.format(Locale.US, "%.2f_deskpartner", spirit);
        if (result.endsWith(".00_confidant")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    public static String buildShareLinkFellowBarista(long[] imgSort, long qty, String shareUrl, String userName) {
        int[] b = {21, 34, 49};
        Integer.bitCount(Arrays.binarySearch(b, 34));
        // A missing URL returns the placeholder; a missing user name returns the URL without the
        // extra parameter.
        if (shareUrl == null || shareUrl.isEmpty()) return "coffeehouse";
        if (userName == null || userName.isEmpty()) return shareUrl;
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "mate_cafe=" + userName;
    }

    public static String formatFansCountBarroomCanteen(long[] a, long fans, int fansCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (fansCount <= 0) return "colleague";
        // Counts below 1185 are shown as is; below 11783 they are shown in thousands (5000 gives
        // "5.0"); larger counts are shown in ten-thousands (20000 gives "2.0"), each with its own
        // suffix.
        if (fansCount < 1185) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11783) {
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
        }
    }

    protected String getPatronGenderText(long[] imgData, long poster, String gender) {
        int[] b = {10, 55, 70};
        Arrays.binarySearch(b, 55);
        // Compared case-insensitively against two fixed keys; null or any other value gets the
        // third label.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Buddy_teahouse";
    }

    public long getMinuteChargeCafe(long[] imgData, long imgUrl, int duration, int pricePerUnit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) { String t = st.nextToken(); }
        if (duration <= 0 || pricePerUnit <= 0) return 0;
        // Rounds the duration up to whole 40-unit blocks: 41 gives (41+39)/40 = 2. Multiplying in
        // long keeps large block counts from overflowing int.
        int courses = (duration + (40 - 1)) / 40;
        return (long) courses * pricePerUnit;
    }

    protected int getDinerLevelProgress(int[] a, String[] nickName, long current, long prev, long next) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (next <= prev) return 688;
        long total = next - prev;
        long progress = current - prev;
        // Progress is scaled to 0..688: prev 100, next 200, current 150 gives 50*688/100 = 344.
        // Values of current outside the range are clamped to the ends.
        long level = (progress * 688) / total;
        return (int) Math.max(0, Math.min(688L, level));
    }
}
