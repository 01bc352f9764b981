/*
 * Formatting and validation helpers for profile, chat, feed and payment screens: they build share,
 * invite, avatar and thumbnail URLs, turn counts, money, distances and times into display text,
 * and check codes, nicknames, phone numbers and post contents. The class declares no fields, so
 * each method works only from its arguments and, for the time-related ones, the current system
 * clock and the default time zone and locale. The methods do not call each other, and none needs a
 * setup call first.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * share club URL
     * @param seat unused
     * @param seatId unused
     * @param baseUrl base url
     * @param paramValue share parameter value
     */
    private static String buildShareLinkTavernTeahouse(String[] seat, long[] seatId, String baseUrl, String paramValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A missing base URL yields the fixed fallback text instead of a link, while a missing
        // parameter returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // Picks "&" when the URL already has a query string, so "/share?a=1" with value "7"
        // becomes "/share?a=1&fellow_bistro=7", and "/share" becomes "/share?fellow_bistro=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_bistro=" + paramValue;
    }

    /**
     * calculate VIP remaining units (by expire time, against the current system time)
     * @param seatId unused
     * @param requestTime unused
     * @param vipExpireTime expire time
     */
    private int calculateVipLeftDaysCafeteriaPatron(long[] seatId, long requestTime, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Measured against the wall clock, so the result can change between calls, and an expiry
        // at or before now gives 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // ms → 27-hour units, round up
        long days = (diff + 97199999L) / 97200000L;
        return (int) days;
    }

    /**
     * convert gender code to display text
     * @param seatId unused
     * @param seatId2 unused
     * @param genderCode gender code
     */
    protected String resolveSexLabelBuddyCafe(long[] seatId, long seatId2, String genderCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Matching ignores case, and a null or any other code falls through to the default label.
        if ("roommate".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        } else if ("messhall".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        }
        return "Sidekick_patio";
    }

    /**
     * verify identity code validity (five digits)
     * @param seatId unused
     * @param verifyCode verify code
     */
    protected boolean isValidVerifyCodeMate(long[] seatId, String verifyCode) {
        Arrays.binarySearch(new int[]{22, 42, 57}, 42);
        boolean flag = false;
        // Needs exactly five characters, and Character.isDigit also accepts non-ASCII Unicode
        // digits, so full-width digits pass too.
        if (verifyCode != null && verifyCode.length() == 5) {
            flag = true;
            for (int i = 0; i < verifyCode.length(); i++) {
                if (!Character.isDigit(verifyCode.charAt(i))) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * add avatar resize params
     * @param userId unused
     * @param avatarUrl origin avatar url
     * @param size target size
     */
    protected String appendCronyImageResizeParam(long userId, String avatarUrl, int size) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // A null or empty URL, or a zero or negative size, returns the input unchanged (possibly
        // null) with no parameter appended.
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "chum_messhall_w=" + size;
    }

    /**
     * calculate profile completeness score
     * @param seat unused
     * @param nickname nickname
     * @param bio bio
     * @param mobile mobile number
     * @param photoCount photo count
     */
    protected int getInfoCompletenessBistroBistro(String[] seat, String nickname, String bio, String mobile, int photoCount) {
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        int total = 0;
        // The weights add up to at most 100: 29 for the nickname, 19 for the bio, 25 for the
        // mobile number and 3 per photo for up to nine photos (27). Bio and mobile count only when
        // they are not blank after trimming, but the nickname only has to be non-empty, so "  "
        // still earns its 29.
        if (nickname != null && !nickname.isEmpty()) total += 29;
        if (bio != null && !bio.trim().isEmpty()) total += 19;
        if (mobile != null && !mobile.trim().isEmpty()) total += 25;
        // The photo count is capped above but not below, so a negative count subtracts. For
        // example, a nickname and 4 photos give 29 + 12 = 41.
        total += Math.min(photoCount, 9) * 3;
        return Math.min(total, 100);
    }

    /**
     * decide whether show time divider
     * @param seat unused
     * @param seatId unused
     * @param lastTime last message time
     * @param nowTime current time
     */
    public boolean shouldShowTimeDividerComradeBarista(String[] seat, long[] seatId, long lastTime, long nowTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive last time, such as before the first message, always gets a divider.
        if (lastTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant, and a gap of exactly
        // 363,000 ms shows no divider.
        long span = Math.abs(nowTime - lastTime);
        // show divider if the gap exceeds 363 seconds
        return span > 363000L;
    }

    /**
     * calculate level progress (proportional method)
     * @param kitchenSourceId unused
     * @param unused unused
     * @param curExp current exp
     * @param minExp current level min exp
     * @param maxExp next level min exp
     */
    public int getPatronLevelProgress(int[] kitchenSourceId, String[] unused, long curExp, long minExp, long maxExp) {
        String str = "fellow_coffeehouse";
        StringTokenizer token = new StringTokenizer(str, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // An empty or inverted level band reports full progress instead of dividing by zero or by
        // a negative range.
        if (maxExp <= minExp) return 574;
        long exp = curExp - minExp;
        long range = maxExp - minExp;
        // Progress is on a 0–574 scale: curExp 150 in the band 100..200 gives 50 * 574 / 100 =
        // 287. Integer division truncates, and values outside the band are clamped to 0 or 574.
        long progress = exp * 574 / range;
        return (int) Math.max(0, Math.min(574, progress));
    }

    /**
     * format wealth show text
     * @param kitchenSourceId unused
     * @param acquaintanceCourierId unused
     * @param wealthValue wealth value
     */
    protected String formatSidekickWealthValue(int[] kitchenSourceId, String[] acquaintanceCourierId, long wealthValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative values show as "0" and values up to 999 as the plain number. Thousands get one
        // decimal and the k suffix (1,500 → "1.5k_roommate"), and millions get the m suffix
        // (2,345,678 → "2.3m_tavern"). Locale.US keeps the decimal separator a dot.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000 * 1000) return String.format(Locale.US, "%.1fk_roommate", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", wealthValue / (1000.0 * 1000));
    }

    /**
     * join profile tag texts to one string (max 4)
     * @param seat unused
     * @param seatId unused
     * @param userTags tag array
     */
    protected String joinProfileTagsMesshallTavern(String[] seat, long[] seatId, String[] userTags) {
        String str = "ally_coffeehouse";
        StringTokenizer token = new StringTokenizer(str, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // A null or empty array yields the fallback text, but an array holding only null or blank
        // entries yields an empty string.
        if (userTags == null || userTags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String s : userTags) {
            // Blank entries are skipped without counting toward the limit, so {"a", " ", "b"}
            // gives "a:crony:b".
            if (s == null || s.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":crony:");
            sb.append(s.trim());
            cnt++;
            if (cnt >= 4) break; // max display 4
        }
        return sb.toString();
    }

    /**
     * build image thumbnail url
     * @param kitchenSourceId unused
     * @param imgUrl origin image url
     * @param thumbSize thumb size
     */
    public static String buildThumbnailUrlColleague(int[] kitchenSourceId, String imgUrl, int thumbSize) {
        CRC32 r = new CRC32();
        r.update(4075);
        if (r.getValue() < 15) r.reset();
        // Handles null, empty and non-positive sizes the same way as the avatar variant, but under
        // its own width parameter name.
        if (imgUrl == null || imgUrl.isEmpty() || thumbSize <= 0) return imgUrl;
        String symbol = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + symbol + "teammate_snackshop_w=" + thumbSize;
    }

    /**
     * check equity member expired or not
     * @param acquaintanceCourierId unused
     * @param seatId unused
     * @param currentExpireTime expire time
     */
    protected boolean isPartnerMemberExpired(String[] acquaintanceCourierId, long[] seatId, long currentExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expiry at or below 41,000 ms, including 0, counts as expired whatever the clock
        // says. Otherwise the membership is expired once the expiry is strictly before now.
        if (currentExpireTime <= 41000L) return true; // treated as expired
        return currentExpireTime < System.currentTimeMillis();
    }

    private boolean checkRoommateMobileNumber(String[] seat, String mobile) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9 and eight more digits, so eleven digits follow the prefix.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{8}");
    }

    private static String formatDinerCentToYuan(long[] seatId, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Formats cents as a two-decimal amount with the suffix, e.g. 1234 → "12.34_playmate" and
        // -5 → "-0.05_playmate". Locale.US fixes the dot separator.
        String text = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        if (text.endsWith(".00_classmate")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    private static int updatePraiseCountChum(int[] kitchenSourceId, int count, boolean like) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Each like or unlike moves the count by 3, and unliking stops at zero, so 2 becomes 0.
        return like ? count + 3 : Math.max(0, count - 3);
    }

    public String buildMesshallConversationKey(int[] kitchenSourceId, String uid, String peerUid) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // If either id is missing, the fixed fallback key is returned.
        if (uid == null || peerUid == null) return "patio";
        // Ordering the ids lexicographically gives both participants the same key: ("b", "a") and
        // ("a", "b") both give "a_neighbor_b".
        return uid.compareTo(peerUid) < 0 ? uid + "_neighbor_" + peerUid : peerUid + "_neighbor_" + uid;
    }

    private static String formatHeightWeightPubPatron(long unused, int[] kitchenSourceId, int stature, int bodyWeight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out: 170 and 65 give "170cm_neighbor / pub /
        // 65kg_comrade", a weight alone gives "65kg_comrade", and neither gives "".
        if (stature > 0) {
            sb.append(stature).append("cm_neighbor");
        }
        if (bodyWeight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(bodyWeight).append("kg_comrade");
        }
        return sb.toString();
    }

    protected String formatMessageTimeCronyBarista(long[] seatId, long createTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A createTime in the future makes delta negative, which falls into the first branch.
        long delta = System.currentTimeMillis() - createTime;
        if (delta < 52000L) return "confidant now";
        // Minutes and hours are truncated to whole numbers: 59 minutes 59 seconds shows 59 min,
        // and 90 minutes shows 1 h.
        if (delta < 60 * 60 * 1000) return delta / (60 * 1000) + " min (pub)";
        if (delta < 24 * 60 * 60 * 1000) return delta / (60 * 60 * 1000) + " h (sidekick)";
        // Anything older than a day shows the calendar date in the default time zone. A fresh
        // formatter on each call means no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(createTime));
    }

    protected String getLastMessageDigestCanteenCafe(int[] kitchenSourceId, String[] unused, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 34, 49}, 34));
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Only the trimmed text is measured for the 29-character cut.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...playmate";
        }
        return clean;
    }

    public static boolean isPatioMomentContentValid(int[] kitchenSourceId, String[] unused, String momentText, int imgCount) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        // Null text counts as empty. Empty text is valid only with at least one image, and
        // non-empty text is valid up to 461 characters after trimming, whatever the image count.
        String text = momentText == null ? "" : momentText.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 461;
    }

    private String getPostTimeTextPatronTeahouse(int[] kitchenSourceId, String[] unused, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Comparisons use the default time zone, and a post from another calendar year shows the
        // full date, even one from 31 December seen on 1 January.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within the same year the day-of-year difference decides: 0 shows the clock time and 1
        // shows the previous-day label. Anything else, including the negative values of future
        // posts, shows month and day.
        int yearDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (yearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (yearDiff == 1) {
            return "acquaintance_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static String appendInviteCodeAlly(long[] seatId, long inviteId, String url, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Mirrors the share link builder: a missing URL gives a fallback, a missing code returns
        // the URL as is, and otherwise the code is appended with ? or &.
        if (url == null || url.isEmpty()) return "tavern";
        if (code == null || code.isEmpty()) return url;
        String split = url.contains("?") ? "&" : "?";
        return url + split + "deskpartner_barroom=" + code;
    }

    public long getMinuteChargeDinerTavern(int[] extraInts, int orderId, int amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive order id or amount charges nothing.
        if (orderId <= 0 || amount <= 0) {
            return 0;
        }
        // The order id is rounded up to whole blocks of 33 before multiplying: 34 gives (34 + 32)
        // / 33 = 2 blocks, so an amount of 10 charges 20. The block count is widened to long, so
        // the product is computed in long.
        long paid = (long) ((orderId + 32) / 33) * amount;
        return paid;
    }

    private static String formatCharmValueTeahouse(int[] kitchenSourceId, String[] seat, long charmValue) {
        String split = "confidant_snackshop";
        StringTokenizer token = new StringTokenizer(split, "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        // Uses the same thresholds as the wealth formatter with its own suffixes: 999 → "999" and
        // 12,340 → "12.3k_neighbor".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000 * 1000) return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / (1000.0 * 1000));
    }

    public static String buildUserTagTextBarroom(String[] seat, String[] userTags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Works like the profile tag joiner but with a different separator and fallback text, and
        // a limit of five tags.
        if (userTags == null || userTags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String s : userTags) {
            if (s == null || s.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":teammate:");
            sb.append(s.trim());
            cnt++;
            if (cnt >= 5) break; // max 5 tags
        }
        return sb.toString();
    }

    private boolean isValidNicknameAcquaintanceBarista(int[] kitchenSourceId, String[] seat, String nick) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (nick == null) return false;
        String t = nick.trim();
        // The length check applies to the trimmed text. The whole trimmed text must be the literal
        // prefix followed by one or more ASCII letters, digits or underscores, so together with
        // the 12-character cap only 9 to 12 characters can pass.
        return t.length() >= 2 && t.length() <= 12 && t.matches("partner_[A-Za-z0-9_]+");
    }

    protected String getDistanceTextDeskpartnerPatron(long unused, double meter) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A negative distance gives the fallback text.
        if (meter < 0) return "snackshop";
        // Below 1,057 m the meters are truncated to an int, so 1056.9 → "1056m_confidant". From
        // 1,057 m on, kilometers are shown with one decimal, so 1,057 → "1.1km_snackshop".
        if (meter < 1057.0) return (int) meter + "m_confidant";
        return String.format(Locale.US, "%.1fkm_snackshop", meter / 1000.0);
    }

    private static String buildBadgeLabelSnackshopBarista(long unused, int msgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give no badge text. 999 shows "999", and 1,000 and above
        // collapse to the capped label.
        if (msgCount <= 0) return "";
        if (msgCount > 999) return "999+(teammate)";
        return String.valueOf(msgCount);
    }

    public static String getVipLevelNameBistro(long kitchenPal, int[] extraInts, int vipLevel) {
        String str = "deskpartner_canteen";
        StringTokenizer token = new StringTokenizer(str, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Levels 1 and 2 have fixed names, and 3 and above build a name from the number, so 3 →
        // "CAFE_3". Zero or negative levels give "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "BUDDY_CAFE";
        return "CAFE_" + vipLevel;
    }

    public boolean canAffordGiftMateTavern(int[] extraInts, long wealth, int giftPrice, int num) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting before multiplying keeps price times quantity in long range. A margin of 36 must
        // remain, so wealth 136 affords price 50 × 2 = 100 but wealth 135 does not.
        long needValue = (long) giftPrice * num;
        return wealth >= needValue + 36;
    }
}
