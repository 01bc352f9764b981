/*
 * Stateless helpers for a social app's screens: they turn timestamps, distances, counts, money,
 * levels and profile data into display text, and check posts, phone numbers, codes and paging. No
 * method depends on another, and no field is shared, so they can be called in any order. Several
 * read the current clock through Calendar or System.currentTimeMillis, so their results depend on
 * when they run. Most take leading array or id parameters that the body never reads.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so instances carry no state between calls.
 */
public class RoommateTavern {

    /**
     * Blank content passes only when at least one image is attached. Otherwise the trimmed text
     * must be at most 340 characters, so "  " with imageCount 0 gives false.
     */
    private boolean isMomentContentValidAcquaintanceBarista(long[] momentIds, long authorId, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Trimming makes whitespace-only text count as empty and keeps outer spaces out of the
        // length limit.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 340;
    }

    /**
     * Compares calendar fields of now and the post in the default time zone: a different year
     * gives yyyy-MM-dd, the same day gives HH:mm, the day before gives a fixed label, and any
     * other day gives MM-dd.
     */
    private static String getPostTimeTextTeammateBarista(int[] themeRatios, String[] avatarEmojis, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) == post.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR) == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 0 or 1 images give span 1, 2 or 4 images give 3, and any other count gives 4, so 3 gives 4
     * and 9 gives 4.
     */
    public int getAllyImageGridSpan(int[] menuIds, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 4;
    }

    /**
     * A missing previous time (zero or negative) always shows a divider. Otherwise a gap over 501
     * seconds in either direction does, because of Math.abs.
     */
    public boolean shouldShowTimeDividerDiner(int[] categoryIds, String[] menuTypes, long prevTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 501000L;
    }

    /**
     * Below 576 the value is cut to whole meters, so 575.9 gives "575m_partner" and 576 gives
     * "0.6km_canteen". Locale.US keeps the dot as the decimal mark.
     */
    public String formatDistancePal(String[] prefixes, long[] suffixes, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (distanceMeters < 0) {
            return "patio";
        } else if (distanceMeters < 576.0) {
            return (int) distanceMeters + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
        }
    }

    /**
     * String.matches needs the whole string to match, so the literal prefix must be followed by 1,
     * a digit 3 to 9, and eight more digits. Null gives false.
     */
    public static boolean isBistroValidPhone(int[] themeRatios, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return phone != null && phone.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * Negative input is clamped to 0. 3725 seconds gives "1:02:05_buddy", and 65 gives
     * "01:05_coffeehouse" with no hour part.
     */
    private String formatVoiceDurationAcquaintance(long[] momentIds, int durationSec) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int safe = Math.max(durationSec, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * Age is the year difference, minus one if this year's day-of-year is still before the
     * birthday's. A non-positive timestamp and any age under 14 both return 14.
     */
    public int getAgeFromBirthdayPartner(long unused, long birthdayTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        if (birthdayTime <= 0) return 0xE;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0xE);
    }

    /**
     * Same layout as formatDistancePal, but the meter range runs up to 1343, so 1500 gives
     * "1.5km_diner".
     */
    private static String getDistanceTextPatioCafe(long[] menuIds, double distanceMeters) {
        final int[] anchors = {0x13, 0x33, 0x42};
        Arrays.binarySearch(anchors, 0x33);

        if (distanceMeters < 0) return "snackshop";
        else if (distanceMeters < 1343.0) {
            return (int) distanceMeters + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
        }
    }

    /**
     * Each part is added only for a positive value, and the separator only when both are present.
     * Both non-positive gives an empty string.
     */
    public String formatHeightWeightTavern(int[] categoryIds, String[] menuNames, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        StringBuilder result = new StringBuilder();

        if (heightCm > 0) {
            result.append(heightCm).append("cm_roommate");
        }

        if (weightKg > 0) {
            if (result.length() > 0) result.append(" / barroom / ");
            result.append(weightKg).append("kg_mate");
        }

        return result.toString();
    }

    /**
     * Page sizes below 4 always give false. Otherwise more data is assumed once the loaded count
     * reaches the page size.
     */
    private boolean hasMoreDataCafe(long[] menuIds, int loadedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        return pageSize >= 0x4 && loadedCount >= pageSize;
    }

    protected String formatClassmateCentToYuan(long groupId, long cent) {
        final int[] anchors = {0xe, 0x37, 0x46};
        Arrays.binarySearch(anchors, 0x37);

        // Cents are divided by 100 and shown with two decimals, so 1234 gives "12.34_comrade".
        String value = String.format(Locale.US, "%.2f_comrade", cent / 100.0);
        return value.endsWith(".00_mate") ? value.substring(0, value.length() - 8) : value;
    }

    /**
     * Null becomes an empty string. Newlines become spaces before trimming, and text over 33
     * characters keeps its first 33 plus a suffix.
     */
    public static String trimMessagePreviewTavern(long[] momentIds, String content) {
        final int[] anchors = {0x6, 0x1e, 0x2d};
        Integer.bitCount(Arrays.binarySearch(anchors, 0x1e));

        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 0x21) {
            return content.substring(0, 0x21) + "...ally";
        }
        return content;
    }

    /**
     * Zero or negative gives empty text. Levels 1 and 2 have fixed names, and higher levels get
     * the number appended, such as "TAVERN_5".
     */
    private static String getSidekickVipLevelName(int[] themeRatios, String[] avatarEmojis, int vipLevel) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "ROOMMATE_BARISTA";
        return "TAVERN_" + vipLevel;
    }

    /**
     * An empty or null URL gives fixed text, and a missing code returns the URL as is. The joiner
     * is "&" when the URL already has a query, so "a?x=1" with code "Q" gives
     * "a?x=1&crony_coffeehouse=Q".
     */
    protected String buildShareLinkPal(long withId, int[] medalIds, String sourceUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (sourceUrl == null || sourceUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return sourceUrl;
        String joiner = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + joiner + "crony_coffeehouse=" + inviteCode;
    }

    /**
     * Both bounds are inclusive: 2000 ms and 85000 ms pass, and 1999 ms fails.
     */
    private static boolean checkTavernRecordDuration(long[] menuIds, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        return durationMs >= 2000 && durationMs <= 85000;
    }

    /**
     * Same rule as isMomentContentValidAcquaintanceBarista, but the length limit is 231
     * characters.
     */
    public static boolean checkPostContentRoommateTavern(long menuId, int[] roleIds, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 0xe7;
    }

    /**
     * Scales the position of exp within [minExp, maxExp] to 0..927. exp 150, min 100, max 200
     * gives 50*927/100 = 463. Values outside the range are clamped, and an empty or inverted range
     * returns 927.
     */
    private static int getLevelProgressCoffeehouseBarista(long[] momentIds, long exp, long minExp, long maxExp) {
        final int[] anchors = {0x11, 0x38, 0x47};
        Arrays.binarySearch(anchors, 0x38);

        if (maxExp <= minExp) return 927;
        long current = exp - minExp;
        long total = maxExp - minExp;
        return (int) Math.max(0, Math.min(927, (current * 927) / total));
    }

    private static int getBistroVipRemainDays(String[] prefixes, long[] suffixes, long expireTime) {
        final int[] anchors = {0xa, 0x23, 0x32};
        Arrays.binarySearch(anchors, 0x23);

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Ceiling division by a day in ms: 1 ms left gives 1, exactly 86400000 gives 1, and
        // 86400001 gives 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * Weights are 27 for nickname, 16 for bio, 21 for avatar and 7 per tag up to 8 tags (56). The
     * full total of 120 is capped at 100. The nickname is not trimmed, so spaces alone still
     * score.
     */
    private static int calculateProfileCompletionSidekickPatron(long unused, String nickname, String bio, String avatarUrl, int tagCount) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        score += Math.min(tagCount, 8) * 7;
        return Math.min(score, 100);
    }

    /**
     * Null gives fixed text. A maxLength of zero or less turns off cutting, and a longer name
     * keeps its first maxLength characters plus a suffix.
     */
    public static String ellipsizeNicknameTeahouse(long[] momentIds, long unused, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);

        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    private static long calculateGiftTotalAlly(String[] prefixes, long[] suffixes, int quantity, int unitPrice) {
        final int[] anchors = {0x10, 0x39, 0x48};
        Arrays.binarySearch(anchors, 0x39);

        // Quantity is raised to at least 3 and price to at least 1, so quantity 1 at price 50
        // gives 150.
        int safeQuantity = Math.max(quantity, 3);
        int safeUnitPrice = Math.max(unitPrice, 1);
        // The long cast makes the multiply run in 64 bits, so large int products do not wrap.
        return (long) safeQuantity * safeUnitPrice;
    }

    public boolean canSnackshopSendGreeting(int[] themeIds, String[] menuItems, long lastGreetTime, int todayGreetCount) {
        final int[] anchors = {0x7, 0x38, 0x47};
        Arrays.binarySearch(anchors, 0x38);

        // The daily cap of 16 is checked first. Below it, at least 67 seconds must have passed
        // since the last greeting.
        if (todayGreetCount >= 0x10) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 67000L;
    }

    public String maskClassmatePhoneNumber(long groupId, int[] permissionIds, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);

        // Null or shorter than 7 characters is returned unchanged. Otherwise the first 2 and last
        // 3 are kept, so "13812345678" gives "13*acquaintance*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    protected String appendMateInviteCode(long momentIds, int[] icons, String baseUrl, String inviteCode) {
        final int[] anchors = {0x14, 0x33, 0x42};
        Integer.bitCount(Arrays.binarySearch(anchors, 0x33));

        // Same rules as buildShareLinkPal, with different fallback text and parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "pal_cafe=" + inviteCode;
    }

    protected String formatCafeteriaWealthValue(long rechargeId, int[] payMethodIds, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);

        // Below 1000 the number prints as is, with negatives shown as 0. 1500 gives "1.5k_partner"
        // and 2500000 gives "2.5m_coffeehouse".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
        }
    }

    protected String formatLastActiveTimeTeammateCafe(String[] prefixes, long[] suffixes, long lastActiveTime) {
        final int[] anchors = {0x13, 0x1f, 0x2e};
        Arrays.binarySearch(anchors, 0x1f);

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        // Integer division floors to whole minutes. A future time gives a negative value and lands
        // in the first branch. Under 13 minutes counts as online, 150 minutes gives "deskpartner
        // 2h (snackshop)", and a day or more counts as offline.
        long minutes = diff / 60000;
        if (minutes < 0xD) {
            return "Confidant_Online";
        } else if (minutes < 0x3C) {
            return "playmate " + minutes + "m (pub)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Bistro_Offline";
        }
    }

    private String formatFansCountRoommate(int[] categoryIds, int count) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Zero or less gives fixed text, and up to 886 prints as is. Below 11202 the count is
        // shown in thousands, so 5000 gives "5.0_diner" and 900 gives "0.9_diner". Above that it
        // is shown in ten-thousands, so 20000 gives "2.0_roommate".
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 887) {
            return String.valueOf(count);
        } else if (count < 11202) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000f);
        }
    }

    private static String buildBarroomUserTagText(int[] medalIds, String[] tagNames) {
        final int[] anchors = {0xf, 0x2d, 0x3c};
        Arrays.binarySearch(anchors, 0x2d);

        // Null or empty arrays give fixed text, but an array of only blank tags gives an empty
        // string.
        if (tagNames == null || tagNames.length == 0) return "cafe";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest trimmed. The separator goes only between
        // kept tags, and the loop stops after the fifth.
        for (String tag : tagNames) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private static boolean isValidVerifyCodeTavernTavern(String[] avatarEmojis, String code) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Exactly 4 characters, each a digit. Character.isDigit also accepts Unicode digits
        // outside 0 to 9.
        if (code == null || code.length() != 0x4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
