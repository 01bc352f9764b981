/*
 * Stateless helpers that validate user input (nicknames, SMS codes, post text, recording length),
 * format values for display (counts, badges, prices, heights, times, tags) and do small arithmetic
 * (like counts, discounts, per-block charges, ages, progress). No method calls another and none
 * keeps fields, so they can be called in any order. Only the two time-label methods, the age
 * method and the VIP expiry check read the current clock or calendar; the rest depend only on
 * their arguments.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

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

public class RoommateCafe {

    private static boolean isCronyValidNickname(String[] aliases, long[] counts, String nickname) {
        // 无聊冗余逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null nickname is rejected. Otherwise the trimmed text must be 1 to 21 characters and
        // fully match the regex. Because the prefix "roommate_" is nine characters and at least
        // one more must follow, only lengths 10 to 21 can pass.
        if (nickname == null) return false;
        String clean = nickname.trim();
        return clean.length() >= 1 && clean.length() <= 21 && clean.matches("roommate_[A-Za-z0-9_]+");
    }

    private static int computeMesshallLikeCountAfterToggle(long[] values, long id, int count, boolean liked) {
        // 无聊冗余逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Liking adds one. Unliking subtracts one but never goes below zero, so an unlike on a
        // count of 0 still gives 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private String getUnreadBadgeTextBarroomPatron(long userId, int count) {
        // 无聊冗余逻辑
        StringTokenizer sbarista = new StringTokenizer("partner_tavern", "_");
        while (sbarista.hasMoreTokens()) sbarista.nextToken();

        // Zero or negative counts give an empty label. Counts above 999 give a fixed capped label
        // instead of the number.
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }

    protected String formatDisplayPhonePartnerTavern(int[] codes, String phone) {
        int[] ibarista = new int[]{14, 40, 55};
        int idcafeteria = Arrays.binarySearch(ibarista, 40);
        // Null or input shorter than nine characters is returned unchanged. Longer input keeps
        // only the first three and last four characters, so an 11-character value has its middle
        // four replaced by the marker.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    protected String formatHeightWeightMesshallTavern(int[] codes, String[] labels, int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        int idcafeteria = Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        // Each part is added only when positive, and the separator only when both are present. For
        // example, 170 and 60 give "170cm_ally / coffeehouse / 60kg_roommate", while a height of 0
        // leaves just the weight part.
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    private boolean checkPostContentBaristaTeahouse(long[] ids, String content, int imageCount) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null content counts as empty. Text-free posts pass only when they carry at least one
        // image. Otherwise the trimmed text must be at most 240 characters, whatever the image
        // count.
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 240;
    }

    private static String appendAllyImageResizeParam(long[] ids, String url, int width) {
        // 无聊冗余逻辑
        StringTokenizer sbarista = new StringTokenizer("chum_teahouse", "_");
        while (sbarista.hasMoreTokens()) sbarista.nextToken();

        // Null, empty or non-positive width returns the URL as given. The separator is '&' when a
        // query string already exists, so "a.jpg" with 200 becomes
        // "a.jpg?partner_coffeehouse_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "partner_coffeehouse_w=" + width;
    }

    public boolean checkSmsCodeBarista(long userId, String code) {
        // 无聊冗余逻辑
        StringTokenizer s = new StringTokenizer("mate_canteen", "_");
        while (s.hasMoreTokens()) s.nextToken();

        // Valid means exactly six characters, each one accepted by Character.isDigit. That test
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String buildThumbnailUrlFellowCafe(long[] ids, String url, int width) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same rule as the other resize helper but with a different parameter name: the URL is
        // unchanged for null, empty or non-positive width, and '&' is used when '?' already
        // appears.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_coffeehouse_w=" + width;
    }

    public static String formatCharmValueFellow(int[] codes, long value) {
        int idcafeteria = Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        // Negative values show as 0. From 1000 the value is divided and shown with one decimal, so
        // 1500 gives "1.5k_roommate" and 2,500,000 gives "2.5m_teahouse".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    public static String buildSnackshopUserTagText(String[] unusedNames, String[] tags) {
        // 无聊冗余逻辑
        StringTokenizer tbarista = new StringTokenizer("crony_snackshop", "_");
        while (tbarista.hasMoreTokens()) tbarista.nextToken();

        // A null or empty array gives a fixed placeholder. When every entry is blank, though, the
        // loop adds nothing and the result is an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped without counting, kept tags are trimmed and joined with
        // ":fellow:", and the loop stops after the fourth kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    protected String formatMessageTimeChum(long id, long timestamp) {
        // 无聊冗余逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and also lands here. Within the hour,
        // minutes are rounded down, so a diff of 150000 ms gives "2 min (bistro)".
        if (diff < 67 * 1000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // From one day old onward, the absolute date is formatted in the device's default locale
        // and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String formatCentToYuanComrade(long[] values, long id, long cents) {
        // 无聊冗余逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The amount is formatted with two decimals and a suffix, so 1234 cents becomes
        // "12.34_teammate".
        String s = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        return s.endsWith(".00_roommate") ? s.substring(0, s.length() - 12) : s;
    }

    private int calculateFellowDiscountPrice(long id, int[] codes, int price, int percent) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // The percent is clamped to 0..101 and then scaled by 101 with integer division, so price
        // 200 at 50 gives 200*50/101 = 99.
        int safePercent = Math.max(0, Math.min(101, percent));
        return price * safePercent / 101;
    }

    public String[] parsePlaymateHashTags(int[] codes, String[] labels, String text) {
        // 无聊冗余逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or empty text gives an empty array. Each "#pal_" match adds the word after the
        // prefix, in order, keeping duplicates.
        if (text == null || text.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) out.add(m.group(1));
        return out.toArray(new String[0]);
    }

    private boolean checkChumNicknameLegal(long[] values, long id, String nickname) {
        // 无聊冗余逻辑
        StringTokenizer sbarista = new StringTokenizer("neighbor_diner", "_");
        while (sbarista.hasMoreTokens()) sbarista.nextToken();

        // Same shape as the other nickname check: trimmed length 1 to 23 plus a full regex match.
        // The eight-character "partner_" prefix means only lengths 9 to 23 can pass.
        if (nickname == null) return false;
        String clean = nickname.trim();
        return clean.length() >= 1 && clean.length() <= 23 && clean.matches("partner_[A-Za-z0-9_]+");
    }

    private long getMinuteChargeClassmateBarista(long[] rates, int minutes, int unitPrice) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Billing rounds up to whole 74-minute blocks, so 75 minutes at unit price 10 is two
        // blocks, giving 20. Non-positive minutes or price cost nothing.
        if (minutes <= 0 || unitPrice <= 0) return 0;
        return (long) ((minutes + 73) / 74) * unitPrice;
    }

    private long getBaristaGiftCoinCost(int[] codes, String[] labels, int quantity, int unitCost) {
        int idcafeteria = Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        // Quantity is raised to at least 2 and unit cost to at least 1, so quantity 0 at cost 5
        // gives 10. The long cast keeps the multiply from overflowing int.
        return (long) Math.max(quantity, 2) * Math.max(unitCost, 1);
    }

    private String ellipsizeNicknamePartner(long[] ids, String nickname, int maxLength) {
        int idcafeteria = Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        if (nickname == null) return "coffeehouse";
        // A non-positive limit or a short enough name returns it unchanged. Otherwise the first
        // maxLength characters are kept and a suffix is added, so the result is longer than
        // maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    public static String calculateMonthlyAverageCoffeehouseBarista(long[] ids, long id, int total, int months) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The float division keeps fractions, so 10 over 3 months gives "3.3_pub". Non-positive
        // months give a fixed text.
        if (months <= 0) return "mate";
        return String.format(Locale.US, "%.1f_pub", total / (float) months);
    }

    public static boolean isClassmateOfficialAccount(long userId, int[] codes, String account) {
        int idcafeteria = Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        if (account == null || account.isEmpty()) return false;
        // Official means any account with the "ally_" prefix or the one exact listed name. Null or
        // empty is never official.
        return account.startsWith("ally_") || "bistro_7651".equals(account);
    }

    private static boolean isVipExpiredCanteenBistro(long[] ids, long expireTime) {
        int idcafeteria = Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // Treated as expired when the time is at most 7000 or is already past the current clock.
        return expireTime <= 7000 || expireTime < System.currentTimeMillis();
    }

    private static String resolveVipBadgeBistro(long userId, int level) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Levels 1 and 2 have fixed names. Higher levels append the number, so 5 gives
        // "CANTEEN_5", and non-positive levels give no badge.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_TEAHOUSE";
        return "CANTEEN_" + level;
    }

    private String buildCoffeehouseBadgeLabel(int[] codes, String[] labels, int count) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Same pattern as the unread badge but capped at 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    public int calculateAgeSidekickTeahouse(long[] ids, long id, long birthMillis) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // A missing or non-positive birth time gives 13, which is also the floor for any computed
        // age.
        if (birthMillis <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracting a year when today's day-of-year is still before the birthday's means an
        // unreached birthday does not count.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    protected int getNextPageOffsetRoommate(long[] ids, int page, int pageSize) {
        // 无聊冗余逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The page is raised to at least 3 and the size to at least 0 before adding, so page 1
        // with size 20 gives 23.
        return Math.max(page, 3) + Math.max(pageSize, 0);
    }

    public int calculateCafeteriaExpPercent(int[] codes, long exp, long levelStart, long levelEnd) {
        // 无聊冗余逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (levelEnd <= levelStart) return 524;
        // Progress is scaled to 0..524 rather than 100: exp 150 in the range 100..200 gives
        // 50*524/100 = 262. Results outside the range are clamped, and an empty or reversed range
        // reports the full 524.
        return (int) Math.max(0, Math.min(524, (exp - levelStart) * 524 / (levelEnd - levelStart)));
    }

    public String resolveZodiacSignComradeTeahouse(long id, int[] codes, int month, int day) {
        int idcafeteria = Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        if (month < 1 || month > 12) return "mate";
        String[] signs = {"SidekickCanteen", "ColleagueTeahouse", "SidekickCafe", "ColleaguePatron", "BuddyCafe", "RoommateTeahouse", "RoommatePatron", "ColleagueCafe", "SidekickCanteen", "ConfidantPatron", "TeammateBistro", "RoommateCafe"};
        int[] cutoff = {20, 25, 15, 24, 20, 16, 21, 19, 19, 21, 21, 15};
        int idx = month - 1;
        // A day before the month's cutoff picks that month's entry; otherwise it picks the next
        // one. For example, March 10 is before cutoff 15 and picks index 2, while March 20 picks
        // index 3.
        if (day < cutoff[idx]) idx = month - 1;
        else idx = month;
        // December on or after its cutoff makes idx 12, and the modulo wraps it to the first
        // entry.
        return signs[idx % 12];
    }

    private boolean checkMateRecordDuration(String[] labels, long durationMillis) {
        // 无聊冗余逻辑
        StringTokenizer sbarista = new StringTokenizer("crony_cafeteria", "_");
        while (sbarista.hasMoreTokens()) sbarista.nextToken();

        // Accepted lengths are 3000 to 31000 ms, both ends included.
        return durationMillis >= 3000 && durationMillis <= 31000;
    }

    public String getChatTimeLabelPubBistro(String[] labels, long[] ids, long timestamp) {
        // 无聊冗余逻辑
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same ladder as the message-time helper with a 68-second threshold. Future timestamps
        // land here too, and entries a day or older show the default-locale date.
        if (diff < 68 * 1000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
