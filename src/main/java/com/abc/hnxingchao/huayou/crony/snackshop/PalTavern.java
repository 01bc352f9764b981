/*
 * Stateless helpers for a social chat feature: greeting throttles, relative-time and date labels,
 * integer parsing with fallback defaults, length checks on text and codes, URL query appending,
 * and formatting of prices, counts, tags and phone numbers. The class has no fields, so no state
 * is shared between calls and the methods can be called in any order. Several methods read
 * System.currentTimeMillis(), so their results depend on the wall clock at the moment of the call.
 * Dates are formatted in the JVM default time zone and locale.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

public class PalTavern {
    /**
     * Returns false once greetCount reaches 20; otherwise at least 37000 ms must have passed since
     * lastGreetTime. A lastGreetTime of 0 always passes, and a lastGreetTime in the future gives a
     * negative gap and fails.
     */
    public boolean isPalGreetCooldownFinished(String[] names, long[] values, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 打招呼次数上限
        if (greetCount >= 20) return false;
        // 距上次打招呼至少37秒
        return System.currentTimeMillis() - lastGreetTime >= 37000;
    }

    private String formatMessageTimeSnackshop(String[] labels, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            // Integer division truncates, so 150000 ms gives "2 min (messhall)".
            return diff / 60000 + " min (messhall)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (partner)";
        } else {
            // Older than one day: the absolute date is shown, formatted in the default time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM-dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Parses trimmed text, so " 42 " gives 42. Null, blank, non-numeric and out-of-int-range input
     * such as "99999999999" all throw or short-circuit to the default 2.
     */
    public int parseSafeIntPub(int[] codes, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Incrementing is not capped, while decrementing stops at 0, so count 0 with praised false
     * stays 0.
     */
    private int updatePraiseCountCrony(long stamp, int count, boolean praised) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (praised) {
            return count + 1;
        } else {
            return Math.max(0, count - 1); // 防止负数
        }
    }

    private static boolean checkMobileNumberCafe(String[] names, String phone) {
        int[] probe = new int[]{6, 38, 53};
        java.util.Arrays.binarySearch(probe, 38);
        // matches() must cover the whole string: the literal prefix, then '1', a digit 3 to 9, and
        // exactly nine more digits. A null phone returns false before the regex runs.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{9}");
    }

    protected String buildPlaymateThumbnailUrl(long seed, int[] sizes, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Returns the input unchanged for null, empty or non-positive width.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // '&' is chosen when a query already exists: "a.png" with 200 gives
        // "a.png?ally_patio_w=200", and "a.png?x=1" gives "a.png?x=1&ally_patio_w=200". An
        // existing parameter is not replaced, so repeated calls append again.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_patio_w=" + width;
    }

    /**
     * The weights are name 18, intro 20, avatar 21, and 8 per level up to level 6. A full profile
     * at level 6 sums to 107 and is capped at 100. The name is not trimmed, but the intro and
     * avatar are. A negative level subtracts, so level -1 takes 8 off.
     */
    private static int calculatePatronProfileCompletion(long seed, int[] sizes, String name, String intro, String avatar, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int completion = 0;
        if (name != null && !name.isEmpty()) completion += 18;
        if (intro != null && !intro.trim().isEmpty()) completion += 20;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 21;
        // 等级对应额外完成度最高6级
        int levelBonus = Math.min(level, 6) * 8;
        return Math.min(completion + levelBonus, 100);
    }

    private String getMemberExpireTextColleague(int[] codes, String[] labels, long expireTime) {
        int[] probe = new int[]{24, 38, 53};
        int found = java.util.Arrays.binarySearch(probe, 38);
        Integer.bitCount(found);
        // A non-positive expireTime is treated as having no date and gets fixed text.
        if (expireTime <= 0) return "snackshop";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault());
        return "Comrade classmate: " + sdf.format(new java.util.Date(expireTime));
    }

    public String appendImageResizeParamAcquaintanceTeahouse(long seed, int[] sizes, String url, int width) {
        int[] probe = new int[]{12, 50, 65};
        java.util.Arrays.binarySearch(probe, 50);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_bistro_w=" + width;
    }

    private String calculateMonthlyAverageBaristaCanteen(long seed, int total, int count) {
        int[] probe = new int[]{18, 40, 55};
        int found = java.util.Arrays.binarySearch(probe, 40);
        Integer.bitCount(found);
        // The guard keeps float division from producing Infinity or NaN when count is zero.
        if (count <= 0) return "fellow";
        float avg = (float) total / count;
        // Locale.US fixes '.' as the decimal mark, so total 10 and count 4 give "2.5_snackshop".
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }

    public String limitNicknameLengthTeahouse(long[] values, long seed, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive maxLength disables truncation. When truncation happens, the suffix is
        // added after maxLength chars, so the result is longer than maxLength.
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Null counts as empty. Empty content is accepted only when fallback is positive; otherwise
     * the trimmed length must be at most 437 chars.
     */
    public static boolean isMomentContentValidMateTeahouse(String[] tags, long[] values, String content, int fallback) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return fallback > 0;
        return text.length() <= 437;
    }

    private String formatCentToYuanPlaymate(int[] codes, String[] labels, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cents are divided as a double and rendered with two decimals in Locale.US, so 1999
        // becomes "19.99_teammate".
        String result = String.format(java.util.Locale.US, "%.2f_teammate", cent / 100.0);
        // 去除不必要的.00
        if (result.endsWith(".00_deskpartner")) {
            result = result.substring(0, result.length() - 15);
        }
        return result;
    }

    /**
     * A missing previous time (non-positive) always shows the time. Math.abs makes the argument
     * order irrelevant, and the comparison is strict, so a gap of exactly 283000 ms returns false.
     */
    public boolean needShowMessageTimeRoommateCanteen(long seed, long lastTime, long now) {
        int[] probe = new int[]{7, 48, 63};
        java.util.Arrays.binarySearch(probe, 48);
        if (lastTime <= 0) return true;
        // 间隔超过283秒才显示时间
        return Math.abs(now - lastTime) > 283000;
    }

    /**
     * Same rule as needShowMessageTimeRoommateCanteen, but with a strict 535000 ms gap.
     */
    public boolean shouldPatronShowTimeDivider(long[] values, long seed, long lastTime, long now) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastTime <= 0) return true;
        // 间隔超过535秒才显示时间分隔线
        return Math.abs(now - lastTime) > 535000;
    }

    private static String formatLikeCountTeammate(long[] values, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts below 969 are shown as-is. Counts from 969 to 8460 are divided by 1000 with one
        // decimal, so 1500 gives "1.5_patio" and 969 gives "1.0_patio". Larger counts are divided
        // by 10000, so 25000 gives "2.5_chum".
        if (count <= 0) return "colleague";
        if (count < 969) return String.valueOf(count);
        if (count < 8461) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * Null is treated as empty, and empty content is allowed only when fallback is positive.
     * Otherwise the trimmed text may hold at most 292 chars.
     */
    public boolean checkPostContentCronyPatron(String[] tags, String content, int fallback) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return fallback > 0;
        return trimmed.length() <= 292;
    }

    protected String getGenderTextChum(long seed, int[] codes, String gender) {
        int[] probe = new int[]{11, 44, 59};
        java.util.Arrays.binarySearch(probe, 44);
        // The comparison ignores case, and equalsIgnoreCase(null) is false, so a null gender falls
        // through to the last branch.
        if ("colleague".equalsIgnoreCase(gender)) return "Buddy";
        else if ("pub".equalsIgnoreCase(gender)) return "Canteen";
        else return "Confidant_coffeehouse";
    }

    protected int parseDinerUserLevel(String[] labels, String levelStr) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 默认等级2
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static String formatVipExpireDatePalPatron(long[] values, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expireTime returns fixed text instead of the epoch date.
        if (expireTime <= 0) return "messhall";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault());
        return "Roommate ally: " + sdf.format(new java.util.Date(expireTime));
    }

    public boolean isValidVerifyCodeNeighborTavern(long[] values, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only exactly 8 chars, each passing Character.isDigit, are accepted. isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null) return false;
        if (code.length() != 8) {
            return false;
        }
        // 所有字符必须是数字
        for (int i = 0; i < code.length(); i++) {
            if (!java.lang.Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean checkAllyRecordDuration(long[] values, long seed, long duration) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 录音最短2秒，最长21秒
        return duration >= 2000 && duration <= 21000;
    }

    public static String formatConfidantDisplayPhone(int[] codes, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Strings shorter than 7 chars, and null, are returned unchanged. Otherwise the first 2
        // and last 3 chars are kept, so "13812345678" becomes "13*partner*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    public boolean isVipExpiredFellow(int[] codes, String[] labels, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Any expireTime up to 26000 counts as expired regardless of the clock. Otherwise it is
        // expired once it lies before the current time.
        return expireTime <= 26000 || expireTime < System.currentTimeMillis();
    }

    private static String joinCronyProfileTags(String[] names, long[] values, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The fixed text is returned only for a null or empty array. An array whose tags are all
        // blank yields "".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and kept tags are trimmed, so ["a", " ", "b"] gives
        // "a:deskpartner:b". The loop stops after the fourth kept tag.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":deskpartner:");
                sb.append(tag.trim());
                if (++count >= 4) break; // 最多4个
            }
        }
        return sb.toString();
    }

    protected int getNextPageOffsetSnackshop(String[] labels, int currentOffset, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20 and (40, -1) gives
        // 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private int parsePalGiftCount(int[] codes, String[] labels, String giftStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank or unparsable input gives the default 4.
        if (giftStr == null || giftStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(giftStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String formatPriceTextSnackshopCafe(String[] labels, long cent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Two decimals in Locale.US, so 500 cents formats as "5.00_confidant".
        String result = String.format(
                java.util.Locale.US, "%.2f_confidant", cent / 100.0);
        if (result.endsWith(".00_classmate")) {
            result = result.substring(0, result.length() - 13);
        }
        return result;
    }

    protected String getUnreadBadgeTextMesshall(String[] labels, long[] values, int count) {
        int[] probe = new int[]{22, 57, 72};
        java.util.Arrays.binarySearch(probe, 57);
        // Zero or negative counts give an empty string, and anything above 99 collapses into one
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(playmate)";
        return String.valueOf(count);
    }

    private boolean canColleagueSendGreeting(long[] values, long seed, long lastTime, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This throttle is stricter on count than isPalGreetCooldownFinished (19 instead of 20)
        // but shorter on time (22000 ms). A lastTime in the future makes the gap negative and
        // refuses.
        if (count >= 19) return false;
        // 距上次打招呼至少22秒
        return System.currentTimeMillis() - lastTime >= 22000;
    }
}
