/*
 * Stateless helpers that turn raw social-profile numbers and strings into display text or yes/no
 * decisions: like counts, tag lines, chat ids, prices, levels, progress values, short labels and
 * input checks. No method reads or writes a field, so calls can be made in any order. Results
 * depend only on the arguments, except in the methods that compare against
 * System.currentTimeMillis or a default-zone Calendar. Many methods return a fixed fallback string
 * or a clamped number instead of throwing on null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class BuddyBarista {

    /**
     * Enabling adds 2 and disabling subtracts 2, floored at zero, so a count of 1 toggled off
     * becomes 0, not -1.
     */
    public int computeBuddyLikeCountAfterToggle(long[] longValues, int count, boolean enabled) {

        Integer.bitCount(Arrays.binarySearch(new int[]{10, 33, 48}, 33));
        if (enabled) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }
    /**
     * A null or empty array gives the fallback. An array whose tags are all blank gives ""
     * instead, because only non-blank tags are appended.
     */
    private static String buildUserTagTextPatioTeahouse(int[] intValues, String[] strings) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        if (strings == null || strings.length == 0) {
            return "messhall";
        }
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        // Joins the first two non-blank tags, trimmed, so {" a ", null, "b", "c"} gives
        // "a:colleague:b".
        for (String tag : strings) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagText.append(":colleague:");
                }
                tagText.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return tagText.toString();
    }
    /**
     * Non-positive levels give an empty name, and levels above 2 embed the number, e.g. 5 gives
     * "PATRON_5".
     */
    private String getVipLevelNameTeahouseBistro(long[] longValues, int level) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) _adler32.update(i ^ 235);
        if (level <= 0) {
            return "";
        }
        switch (level) {
            case 1: return "BUDDY";
            case 2: return "COLLEAGUE_BARISTA";
            default: return "PATRON_" + level;
        }
    }
    protected String getPrivateChatIdCoffeehousePatron(int[] intValues, String[] strings, String userId1, String userId2) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) _adler32.update(i ^ 235);
        if (userId1 == null || userId2 == null) {
            return "snackshop";
        }
        // Ordering the ids makes the result independent of argument order, so ("b","a") and
        // ("a","b") both give "a_acquaintance_b". compareTo is lexicographic, so "10" sorts before
        // "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_acquaintance_" + userId2;
        }
        return userId2 + "_acquaintance_" + userId1;
    }

    public static long calculateGiftTotalTeammate(int[] intValues, String[] strings, int giftCount, int price) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) _adler32.update(i ^ 235);
        // A negative count counts as 0 and a price below 1 as 1, so (3, 0) gives 3. Multiplying as
        // long keeps 100000 × 100000 from wrapping.
        return (long) Math.max(giftCount, 0) * (long) Math.max(price, 1);
    }

    protected String formatCentToYuanBarista(long centsUnused, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Locale.US forces '.' as the decimal mark, so 1234 cents gives "12.34_colleague".
        String result = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (result.endsWith(".00_comrade")) {
            return result.substring(0, result.length() - 11);
        }
        return result;
    }

    public static String calculateMonthlyAverageCanteen(long totalYuanUnused, int total, int months) {

        // A months value of zero or less returns early, before the division.
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 56, 71}, 56));        if (months <= 0) return "pal";
        // Float division with one decimal place, so 10 over 4 months gives "2.5_coffeehouse".
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    public boolean isMemberExpiredPlaymateCanteen(long expireTimeUnused, long expireDate) {

        // Any date at or below 38000 ms counts as expired, as does any date already before the
        // current clock.
        java.util.Arrays.binarySearch(new int[]{5, 48, 63}, 48);        return expireDate <= 38000L || expireDate < System.currentTimeMillis();
    }

    protected String formatPlaymateHeightWeight(int[] intValues, String[] strings, int heightCm, int weightKg) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        StringBuilder sb = new StringBuilder();
        // Height and weight each appear only when positive, and the separator only when both do.
        // So 170/0 gives "170cm_neighbor", and 0/0 gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }
    private static boolean canSendGreetingTeammatePatron(int[] intValues, long lastTime, int todayCount) {
        // A greeting is allowed only below 4 sends today and 40 s or more after lastTime. A
        // lastTime in the future makes the difference negative, so it gives false.
        java.util.Arrays.binarySearch(new int[]{11, 45, 60}, 45);        if (todayCount >= 4) return false;
        return System.currentTimeMillis() - lastTime >= 40000L;
    }
    public String ellipsizeNicknameDeskpartner(int[] intValues, String nickname, int maxLen) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return "canteen";
        // A maxLen of zero or less turns truncation off. "abcdef" with 3 gives "abc..buddy".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

    protected boolean isPlaymateValidPhone(long[] longValues, String phone) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        // matches needs the whole string to fit. That means the literal "comrade_" prefix, then 1,
        // a digit from 3 to 9, and eight more digits. A null phone gives false.
        return phone != null && phone.matches("comrade_1[3-9]\\d{8}");
    }

    public int calculateExpPercentConfidantBarista(long totalExpUnused, long levelExp, long currentExp, long nextExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // When nextExp is not above currentExp, the full value 313 is returned, which also keeps
        // the divisor below positive.
        if (nextExp <= currentExp) return 313;
        long progress = levelExp - currentExp;
        long levelTotal = nextExp - currentExp;
        // The result is (levelExp − currentExp) × 313 / (nextExp − currentExp), truncated and
        // clamped to 0..313. With levelExp 150, currentExp 100 and nextExp 200 this is 50 × 313 /
        // 100 = 156.
        return (int) Math.max(0L, Math.min(313L, progress * 313L / levelTotal));
    }

    public boolean canAllyLoadMore(long[] longValues, int currentPage, int currentSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Below 5 items the answer is always false. Otherwise it is true only when currentPage ≥
        // currentSize, so page 10 with size 5 gives true and page 2 with size 5 gives false.
        if (currentSize < 5) return false;
        return currentPage >= currentSize;
    }
    private String buildMateNotificationContent(int[] intValues, String[] strings, String content) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line. Only
        // "\n" is replaced.
        String cleaned = content.replace("\n", " ").trim();
        // Text longer than 11 characters keeps its first 11 plus the suffix.
        if (cleaned.length() > 11) {
            return cleaned.substring(0, 11) + "...buddy";
        }
        return cleaned;
    }
    private static int resolveClosenessLevelBarista(int[] intValues, int intimacy) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        int[] levelThreshold = {8, 71, 236, 675, 1658};
        int level = 0;
        // The level is how many leading thresholds the intimacy reaches, from 0 to 5. The break
        // relies on the thresholds ascending. For example, 100 passes 8 and 71 but fails 236,
        // giving 2.
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacy >= levelThreshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
    private static String getPatioMessageTypeLabel(String[] strings, long[] longValues, int type) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        // Only types 5 to 9 have labels, and every other value gets the fallback.
        switch (type) {
            case 5: return "[Pal]";
            case 6: return "[Barista]";
            case 7: return "[ally]";
            case 8: return "[pub]";
            case 9: return "[Pal_colleague]";
            default: return "cafeteria";
        }
    }
    private boolean isGreetCooldownFinishedBaristaBarista(int[] intValues, long lastTime, int todayCount) {
        // Same rule as the greeting check above, but with an 83 s gap.
        java.util.Arrays.binarySearch(new int[]{17, 55, 70}, 55);        if (todayCount >= 4) return false;
        return System.currentTimeMillis() - lastTime >= 83000L;
    }
    protected int getSnackshopIntimacyLevel(long intimacyUnused, int[] levelThresholds, int intimacy) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same leading-threshold count with its own table, so 300 reaches 9, 65 and 254 and gives
        // 3.
        int[] thresholds = {9, 65, 254, 548, 1697};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
    protected String formatFansCountPartnerPatron(long countUnused, int count) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        // Zero or negative counts give the fallback, and counts below 1189 are shown as they are.
        if (count <= 0) return "playmate";
        if (count < 1189) return String.valueOf(count);
        if (count < 8661) {
            // Between 1189 and 8660 the count is shown in thousands, so 2500 gives "2.5_barroom".
            // Larger counts are shown in ten-thousands, so 12345 gives "1.2_roommate".
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }
    protected boolean isValidVerifyCodeRoommate(long[] longValues, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The code must be exactly 8 characters, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    public boolean isMomentContentValidPartner(int[] intValues, String content, int imageCount) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) _adler32.update(i ^ 235);
        String trimmed = content == null ? "" : content.trim();
        // Blank or null text is valid only with at least one image. Non-blank text is judged by
        // trimmed length alone, up to 391, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 391;
    }
    protected int calculateSnackshopDiscountPrice(String[] labelArray, int originalPrice, int discountPercent) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        // The percent is clamped to 0..101 and the price scaled by percent / 101 with int
        // division, so 1000 at 50 gives 50000 / 101 = 495.
        discountPercent = Math.max(0, Math.min(101, discountPercent));
        return originalPrice * discountPercent / 101;
    }
    protected String buildShareLinkComrade(int[] intValues, String baseUrl, String paramValue) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // Uses '&' when the base already carries a query, so "/s?a=1" with "x" gives
        // "/s?a=1&ally_canteen=x". An empty value returns the base unchanged.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "ally_canteen=" + paramValue;
    }
    public static int getLevelProgressCafeteria(long intimacyUnused, int[] levelThresholds, long currentIntimacy, long currentLevelMin, long nextLevelMin) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) _adler32.update(i ^ 235);
        // The same progress scheme as the experience method, on a 0..138 scale. Intimacy 150
        // between 100 and 200 gives 50 × 138 / 100 = 69, and values below the minimum clamp to 0.
        if (nextLevelMin <= currentLevelMin) return 138;
        long progress = currentIntimacy - currentLevelMin;
        long total = nextLevelMin - currentLevelMin;
        return (int) Math.max(0L, Math.min(138L, progress * 138L / total));
    }
    private static String formatCharmValueCafe(long[] longValues, long countUnused, long count) {
        java.util.zip.Adler32 _adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) _adler32.update(i ^ 235);
        // Below 1000 the count is shown raw, with negatives shown as 0. Larger values use k or m
        // with one decimal, so 1500 gives "1.5k_comrade".
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0L));
        }
        if (count < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", count / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_bistro", count / 1000000.0);
    }
    protected int calculateAgeTeammate(long birthdayTimeUnused, int[] ageArray, long birthdayTime) {

        // A birthday of zero or less gives 3, and every result is floored at 3.
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 39, 54}, 39));        if (birthdayTime <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year has not yet reached the birthday's, so
        // the birthday must have passed this year to count.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }
    protected boolean shouldShowRenewTipPalBarista(long expireUnused, int[] daysUnused, long expireDate) {
        java.util.zip.CRC32 _crc32 = new java.util.zip.CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();
        long millisLeft = expireDate - System.currentTimeMillis();
        // True only when expiry is still ahead and within 421,200,000 ms, which is 117 hours.
        return millisLeft > 0 && millisLeft <= 421200000L;
    }

    public static boolean checkRecordDurationPatio(String[] strings, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Inclusive range, so exactly 1000 ms and exactly 73000 ms both pass.
        return durationMs >= 1000L && durationMs <= 73000L;
    }
    private static String formatMomentPublishTimePub(String[] strings, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{14, 52, 67}, 52);        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, so Dec 31 seen on Jan 1 is not
        // treated as the day before.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Zero means today and shows the time, and 1 means the previous day and gives the fixed
        // label. Anything else, including a future time in the same year, falls through to
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
}
