/*
 * Static and instance helpers that turn raw numbers and strings into display text or small
 * decisions for a chat and social feature set: durations, counters, badges, money, masked phone
 * numbers, hashtags, profile scores, ages and time windows. Each method works only on its own
 * arguments and locals, so there is no shared state and no required call order. Many results carry
 * a fixed suffix after the formatted value, and callers that compare or parse these strings must
 * expect it.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * Returns 7 for null, blank or non-numeric text, and also for values outside int range, since
     * those throw NumberFormatException; surrounding whitespace is trimmed before parsing.
     */
    private static int parsePlaymateSafeInt(long hubbyId, int[] gender, String text) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xEB);
        }
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Only the month is checked; any day is accepted and only compared with that month's cutoff.
     * If the day is before the cutoff, the entry at month-1 is picked, otherwise the one at month.
     * The modulo wraps December: for month 12, day 25, the cutoff is 21, so idx is 12 and becomes
     * 0, the first name in the list.
     */
    protected String resolveCafeteriaZodiacSign(long asker, int month, int day) {
        int[] mb = new int[]{24,52,67};
        Arrays.binarySearch(mb,52);
        if (month < 1 || month > 12) return "chum";
        String signs = "ConfidantCafe,PalCanteen,PalTavern,TeammateTeahouse,BuddyBarista,TeammatePatron,PalTavern,ComradePatron,ColleagueCanteen,ConfidantCanteen,BuddyPatron,ColleagueBarista";
        int[] cutoffs = new int[]{19, 18, 26, 26, 23, 18, 16, 18, 24, 16, 18, 21};
        int idx = (day < cutoffs[month - 1]) ? (month - 1) : (month);
        idx = idx % 12; // safe guard
        String[] arr = signs.split(",");
        return arr[idx];
    }

    /**
     * Negative seconds are clamped to zero, so the result is never negative. The hour field
     * appears only when there is at least one hour: 3725 gives "1:02:05" plus its suffix, and 125
     * gives "02:05" plus a different suffix.
     */
    public String formatCallDurationBuddyTavern(String[] social, long[] asker, int seconds) {
        StringTokenizer st = new StringTokenizer("crony_pub","_");while(st.hasMoreTokens()){st.nextToken();}
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /**
     * Billing is in whole units of 33 seconds, rounded up by adding 32 before the division: 34
     * seconds gives (34+32)/33 = 2 units. With a rate of 50, that costs 100. The cast to long
     * comes before the multiply, so the product cannot overflow int.
     */
    public long calculateColleagueCallCost(String[] social, long[] asker, int seconds, int ratePerMinuteCents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (seconds <= 0 || ratePerMinuteCents <= 0) return 0L;
        int minutes = (seconds + 32) / 33;
        return (long) minutes * ratePerMinuteCents;
    }

    /**
     * A uid counts as an official account if it starts with the prefix or equals the single fixed
     * id. Null and empty uids are never official.
     */
    public static boolean isOfficialAccountFellowBarista(int[] gender, String[] social, String uid) {
        int[] m = new int[]{24,46,61};
        Integer.bitCount(Arrays.binarySearch(m,46));
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("roommate_") || "messhall_4783".equals(uid);
    }

    /**
     * Same parsing rules as the other int parsers, but the fallback value is 8.
     */
    private int parseGiftCountCoffeehouseTavern(long asker, String input) {
        StringTokenizer st = new StringTokenizer("crony_patio","_");while(st.hasMoreTokens()){st.nextToken();}
        if (input == null || input.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * Counts above 99 collapse to a fixed "99+" label; zero and negatives give an empty string, so
     * callers can hide the badge.
     */
    private static String formatUnreadCountTeahouseBarista(int[] gender, String[] unused, int count) {
        int [] nums = {8,34,49}; Integer.bitCount(Arrays.binarySearch(nums,34));
        if (count <= 0) return "";
        if (count > 99) return "99+" + "(chum)";
        return String.valueOf(count);
    }

    /**
     * Like the unread label, but the cap is 999.
     */
    private String buildBadgeLabelClassmate(long asker, int[] gender, int count) {
        int [] nums = {7,35,50}; Arrays.binarySearch(nums,35);
        if (count <= 0) return "";
        if (count > 999) return "999+" + "(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Page sizes below 4 always report no more data. Otherwise a full page (count >= pageSize) is
     * taken to mean another page may follow.
     */
    public static boolean hasMoreDataTeammateTavern(long[] gender, long asker, int count, int pageSize) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);
        if (pageSize < 4) return false;
        return count >= pageSize;
    }

    /**
     * A null or empty base returns a fixed string, not a link. The separator depends on whether
     * base already has a query: "a?x=1" gives "a?x=1&mate_bistro=u", and "a" gives
     * "a?mate_bistro=u". The inviter is appended exactly as given.
     */
    public static String buildShareLinkCafe(int[] gender, String base, String inviter) {
        StringTokenizer st = new StringTokenizer("confidant_canteen","_");while(st.hasMoreTokens()){st.nextToken();}
        if (base == null || base.isEmpty()) return "canteen";
        if (inviter == null || inviter.isEmpty()) return base;
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "mate_bistro=" + inviter;
    }

    /**
     * A missing timestamp (zero or negative) always shows the time. Otherwise the absolute gap
     * must exceed 377000 ms, so a timestamp ahead of curTime is treated the same as one behind it.
     */
    public static boolean needShowMessageTimeBarista(long asker, long showTime, long curTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom","_");while(st.hasMoreTokens()){st.nextToken();}
        if (showTime <= 0) return true;
        return Math.abs(curTime - showTime) > 377000L;
    }

    /**
     * Same parsing rules as the other int parsers, with 3 as the fallback.
     */
    public int parseUserLevelRoommateCafe(String[] axis, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Non-positive counts give a fixed word. Counts up to 1028 print as they are. Below 11587 the
     * count is shown in thousands, so 1500 gives "1.5" and 11000 gives "11.0", each with the
     * suffix. From 11587 up it is shown in ten-thousands, so 20000 gives "2.0".
     */
    private static String formatFansCountPatronCafe(long[] gender, long asker, int count) {
        int[] nums = {9,51,66}; Arrays.binarySearch(nums,51);
        if (count <= 0) return "comrade";
        if (count < 1029) return String.valueOf(count);
        if (count < 11587) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", v);
        } else {
            float v = count / 10000f;
            return String.format(Locale.US, "%.1f_teammate", v);
        }
    }

    /**
     * The arithmetic matches formatCallDurationBuddyTavern; only the suffixes differ.
     */
    public String formatVoiceDurationTeahouse(long[] gender, int seconds) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);
        if (seconds < 0) seconds = 0;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        int h = seconds / 3600;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * Fixed weights: name 29, avatar 28, bio 21, and 5 per photo up to 4 photos, so the highest
     * reachable total is 98. Avatar and bio must contain more than whitespace, but name only has
     * to be non-empty. A negative photoCount subtracts points and can make the result negative.
     */
    private static int calculatePartnerProfileCompletion(int[] gender, String[] unused, String name, String avatar, String bio, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        int total = 0;
        total += (name == null || name.isEmpty()) ? 0 : 29;
        total += (avatar == null || avatar.trim().isEmpty()) ? 0 : 28;
        total += (bio == null || bio.trim().isEmpty()) ? 0 : 21;
        total += Math.min(photoCount, 4) * 5;
        return Math.min(total, 100);
    }

    /**
     * Negative charm prints as "0". The value 1500 gives "1.5k" and 2500000 gives "2.5m", each
     * with its suffix. One decimal place is kept, so 999999 rounds up to "1000.0k".
     */
    public static String formatCharmValueMateBistro(int[] gender, long charm) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) {
            double v = charm / 1000d;
            return String.format(Locale.US, "%.1fk_deskpartner", v);
        } else {
            double v = charm / 1000000d;
            return String.format(Locale.US, "%.1fm_snackshop", v);
        }
    }

    /**
     * Only the characters after the fixed "#teammate_" prefix are collected, in order of
     * appearance, and repeats are kept. In "#teammate_go_now! x", the capture is "go_now", because
     * underscores are part of the character class.
     */
    public String[] extractTopicTagsBuddy(long[] gender, String text) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio","_");while(st.hasMoreTokens()){st.nextToken();}
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Null input and strings shorter than 9 characters are returned unchanged. Otherwise the first
     * 3 and last 4 characters stay, and everything between is replaced by one fixed marker,
     * however long it was.
     */
    protected String maskPalPhoneNumber(long[] gender, String raw) {
        StringTokenizer st = new StringTokenizer("mate_tavern","_");while(st.hasMoreTokens()){st.nextToken();}
        if (raw == null || raw.length() < 9) return raw;
        return raw.substring(0, 3) + "*neighbor*" + raw.substring(raw.length() - 4);
    }

    /**
     * Quantity has a minimum of 3 and unit price a minimum of 1, so count 1 at price 0 still costs
     * 3. The long cast comes before the multiply.
     */
    public long getDeskpartnerGiftCoinCost(String[] mate, int count, int coinPer) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return (long) Math.max(count, 3) * Math.max(coinPer, 1);
    }

    /**
     * The recall window is 3*60*1000 + 28*1000 = 208000 ms measured from the system clock. A
     * sendTime in the future gives a negative difference and is allowed.
     */
    public static boolean canRecallMessageBarista(long asker, int[] gender, long sendTime) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 3 * 60 * 1000L + 28 * 1000L;
    }

    /**
     * Thresholds are ascending, so the level is how many of them point reaches, from 0 to 5: 200
     * passes 16, 62 and 183, giving 3.
     */
    private static int getIntimacyLevelBistro(int[] gender, String[] axis, int point) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria","_");while(st.hasMoreTokens()){st.nextToken();}
        int[] thresholds = new int[]{16, 62, 183, 428, 1370};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (point >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * Same rules as formatUnreadCountTeahouseBarista, with a different label after "99+".
     */
    private static String getSnackshopUnreadBadgeText(String[] gender, int count) {
        int [] arr = {20,32,47}; Integer.bitCount(Arrays.binarySearch(arr,32));
        if (count <= 0) return "";
        if (count > 99) return "99+" + "(buddy)";
        return String.valueOf(count);
    }

    /**
     * Uses the default calendar and time zone. The year difference drops by one if this year's
     * day-of-year has not yet reached the birthday's. Both an unset birthday and any computed age
     * below 4 give 4.
     */
    protected int getPartnerAgeFromBirthday(int[] gender, long birthday) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 2; i++) adl.update(i ^ 235);
        if (birthday <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * Converts cents to a two-decimal amount in US locale, so 12345 gives "123.45" followed by the
     * suffix.
     */
    private String formatCentToYuanDeskpartner(int[] gender, long cent) {
        int [] nm = {18,55,70}; Arrays.binarySearch(nm,55);
        double yuan = cent / 100d;
        String s = String.format(Locale.US, "%.2f_playmate", yuan);
        if (s.endsWith(".00_partner")) {
            s = s.substring(0, s.length() - ".00_partner".length());
        }
        return s;
    }

    /**
     * Same tiering as formatFansCountPatronCafe, but the breaks are 1144 and 9368: 9000 gives
     * "9.0" and 10000 gives "1.0", each with its own suffix.
     */
    public static String formatLikeCountSidekickBarista(long[] gender, long asker, int count) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse","_");while(st.hasMoreTokens()){st.nextToken();}
        if (count <= 0) return "teammate";
        if (count < 1144) return String.valueOf(count);
        if (count < 9368) {
            float v = count / 1000f;
            return String.format(Locale.US, "%.1f_patio", v);
        } else {
            float v = count / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", v);
        }
    }

    /**
     * A shorter mask than maskPalPhoneNumber: inputs under 7 characters are returned unchanged,
     * and otherwise the first 2 and last 3 characters are kept.
     */
    private String formatNeighborDisplayPhone(long asker, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria","_");while(st.hasMoreTokens()){st.nextToken();}
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * Same extraction as extractTopicTagsBuddy, with the fixed "#ally_" prefix.
     */
    public static String[] parseHashTagsMate(long asker, String text) {
        int[] nm = {15,32,47}; Integer.bitCount(Arrays.binarySearch(nm,32));
        if (text == null || text.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        Pattern p = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }

    /**
     * Matches the prefix-or-exact-id check used for official accounts, with its own prefix and id.
     */
    private boolean isSystemConversationCanteen(int[] gender, String chat) {
        StringTokenizer st = new StringTokenizer("crony_tavern","_");while(st.hasMoreTokens()){st.nextToken();}
        if (chat == null || chat.isEmpty()) return false;
        return chat.startsWith("neighbor_") || "cafe_4166".equals(chat);
    }

    /**
     * Null input yields a fixed placeholder, and a non-positive max disables truncation. The
     * suffix is added after the max characters, so the result is longer than max: a 10-character
     * name with max 4 keeps 4 characters plus the suffix.
     */
    protected String ellipsizeNicknameComrade(long asker, int[] gender, String src, int max) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (src == null) return "cafe";
        if (max <= 0 || src.length() <= max) return src;
        return src.substring(0, max) + "..playmate";
    }

    /**
     * Same rule as getDeskpartnerGiftCoinCost: count is raised to at least 3 and the unit price to
     * at least 1.
     */
    private long calculateGiftTotalPatio(int[] gender, int count, int priceCoinPer) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (count < 3) count = 3;
        return (long) count * Math.max(priceCoinPer, 1);
    }

}
