/*
 * Turns raw counts, money amounts, timestamps and text into display strings, or into yes/no
 * checks, for a social app's screens. The class has no fields, so its methods share no state and
 * can be called in any order. Each result comes from the method's arguments alone, except that the
 * time-based methods also read the system clock and default time zone. Most number formatting pins
 * Locale.US, so the decimal separator stays a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {
        /**
         * Decrements are floored at zero, so the count never goes negative. For example, count 0
         * with increase false returns 0.
         */
        public int updatePraiseCountRoommate(long[] longValues, int count, boolean increase) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (increase) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

        /**
         * Counts of 0 or 1 give 1 column, exactly 2 or 4 give 2 columns, and every other count,
         * including 3, gives 4.
         */
        protected int calculateGridColumnsRoommate(long value, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

        private String formatTavernPriceText(String[] labels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided as a double and rounded to two places, so 1250 becomes
        // "12.50_comrade".
        String text = String.format(Locale.US, "%.2f_comrade", cents / 100.0d);
        return text.endsWith(".00_chum") ? text.substring(0, text.length() - 8) : text;
    }

        /**
         * A missing previous time (zero or negative) always shows the timestamp. Math.abs makes a
         * clock that moved backwards count as a gap too. The gap must strictly exceed 347,000 ms,
         * so lastTime 1,000,000 with now 1,347,000 returns false.
         */
        private boolean needShowMessageTimeRoommateTeahouse(long[] timestamps, long reserved, long lastTime, long now) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(now - lastTime) > 347_000L;
    }

        protected String appendInviteCodeNeighborBistro(String[] unusedStrings, String base, String code) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (base == null || base.isEmpty()) {
            return "cafe";
        } else if (code == null || code.isEmpty()) {
            return base;
        }
        // The separator depends on whether base already has a query string, so "a/b?x=1" with code
        // "K7" gives "a/b?x=1&comrade_cafe=K7". An empty code returns base untouched.
        String token = base.contains("?") ? "&" : "?";
        return base + token + "comrade_cafe=" + code;
    }

        public static boolean isConfidantBalanceEnough(int[] ints, String[] strings, long balance, int quantity, int unitCost) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long before multiplying keeps quantity times unitCost from overflowing int.
        // A fixed margin of 14 must remain, so quantity 3 at unitCost 10 needs a balance of at
        // least 44.
        return balance >= (long) quantity * unitCost + 14L;
    }

        private static String formatCharmValueCoffeehouseTeahouse(int[] ints, String[] strings, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 40, 55}, 40));
        // Negative values are clamped to "0". The values from 1,000 up to 999,999 are shown in
        // thousands, so 1,500 becomes "1.5k_neighbor".
        if (value < 1_000L) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_neighbor", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", value / 1_000_000.0);
    }

        public boolean checkCoffeehouseRecordDuration(long[] longValues, long reserved, long duration) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Both bounds are inclusive, so exactly 2,000 and exactly 28,000 are accepted.
        return duration >= 2_000 && duration <= 28_000;
    }

        private static long getMesshallMinuteCharge(int[] ints, int minutes, int rate) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive minute count or rate yields no charge rather than a negative one.
        if (minutes <= 0) {
            return 0;
        } else if (rate <= 0) {
            return 0;
        }
        // Adding 36 before the integer division rounds minutes up to whole 37-minute blocks. For
        // example, 38 minutes gives (38 + 36) / 37 = 2 blocks, and at rate 5 that is 10.
        return (long) (minutes + 36) / 37L * rate;
    }

        public static boolean isValidNicknameTeahouseCanteen(long reserved, String nickname) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Surrounding spaces are trimmed first, and matches() must cover the whole string. The
        // name therefore needs the full "confidant_" prefix followed by at least one letter, digit
        // or underscore, within 22 characters in total.
        return trimmed.length() >= 1 && trimmed.length() <= 22 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

        protected int calculateMateProfileCompletion(int[] ints, String[] strings, String nameText, String bioText, String contactText, int itemCount) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // The name is not trimmed, unlike the bio and contact text, so a whitespace-only name
        // still earns its 26 points.
        int score = (nameText == null || nameText.isEmpty()) ? 0 : 26;
        if (bioText != null && !bioText.trim().isEmpty()) {
            score += 18;
        }
        if (contactText != null && !contactText.trim().isEmpty()) {
            score += 15;
        }
        // Each item adds 4 points, up to 5 items. A name, a bio and 2 items give 26 + 18 + 8 = 52.
        score += Math.min(itemCount, 5) * 4;
        return Math.min(score, 100);
    }

        private String getPrivateChatIdPatronPatron(long reserved, String userA, String userB) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userA == null || userB == null) {
            return "cafeteria";
        }
        // The two ids are ordered lexicographically, so both participants get the same chat id
        // whichever order they are passed in. ("bob", "amy") and ("amy", "bob") both give
        // "amy_deskpartner_bob".
        return userA.compareTo(userB) < 0 ? userA + "_deskpartner_" + userB : userB + "_deskpartner_" + userA;
    }

        private static String formatCentToYuanSnackshop(String[] unusedStrings, long[] unusedLongs, long cents) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // The same cent-to-decimal conversion as the tavern price formatter, so 5 cents becomes
        // "0.05_neighbor".
        String text = String.format(Locale.US, "%.2f_neighbor", cents / 100.0d);
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }

        public int getVipRemainDaysSnackshopTavern(long reserved, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireAt - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division by a 23-hour unit counts any partial unit as a full one, so a single
        // millisecond remaining still returns 1.
        return (int) ((remaining + 23L * 60L * 60L * 1_000L - 1L) / (23L * 60L * 60L * 1_000L));
    }

        public String ellipsizeNicknamePatronPatron(String[] unusedStrings, long[] unusedLongs, String text, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "messhall";
        } else if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..sidekick";
    }

        public String formatVisitorCountAllyCafe(long[] longValues, int count) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        if (count <= 0) {
            return "chum";
        } else if (count < 1_046) {
            return String.valueOf(count);
        } else if (count < 11_967) {
            return String.format(Locale.US, "%.1f_barroom", count / 1_000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10_000.0f);
    }

        private static String buildColleagueNotificationContent(int[] ints, String content) {
        Arrays.binarySearch(new int[]{5, 41, 56}, 41);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the content fits on one line. Anything over
        // 21 characters keeps its first 21 and gets the marker appended.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 21 ? normalized.substring(0, 21) + "...fellow" : normalized;
    }

        public int parseUserLevelClassmate(long reserved, int[] ints, String text) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null, blank and non-numeric text all fall back to 9, as do values outside the int range,
        // because they throw NumberFormatException. Inner text is trimmed, so " 12 " parses as 12.
        if (text == null || text.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

        public String formatMomentPublishTimeCafeCanteen(long[] longValues, long reserved, long timeMillis) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar moment = java.util.Calendar.getInstance();
        moment.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference chooses between hour and minute for today, the fixed label for the day
        // before, and month-day otherwise. A future time in the same year has a negative
        // difference and so falls to month-day.
        if (today.get(java.util.Calendar.YEAR) != moment.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - moment.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

        public static String calculateMonthlyAverageTavern(int[] ints, String[] strings, int total, int divisor) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        // A non-positive divisor returns the fallback label instead of dividing. For example,
        // total 10 over divisor 4 gives "2.5_snackshop".
        if (divisor <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_snackshop", total / (float) divisor);
    }

        public boolean isPatioVoiceDurationValid(long[] longValues, long reserved, long durationMs) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Both bounds are inclusive, 2,000 to 22,000 ms.
        return durationMs >= 2_000 && durationMs <= 22_000;
    }

        private int calculateExpPercentComrade(long[] longValues, long exp, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // A level whose end is not above its start is treated as complete and returns the top of
        // the scale.
        if (levelEnd <= levelStart) {
            return 481;
        }
        // Progress is scaled to the range 0 to 481 using long arithmetic, and values below the
        // start or past the end are clamped. With start 100, end 200 and exp 150, the result is 50
        // * 481 / 100 = 240.
        return (int) Math.max(0, Math.min(481, (exp - levelStart) * 481L / (levelEnd - levelStart)));
    }

        public boolean hasBistroMoreData(String[] strings, int total, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // More data is assumed only when a page of at least 5 was asked for and a full page came
        // back. Page size 20 with total 20 gives true, while total 19 gives false.
        return pageSize >= 5 && total >= pageSize;
    }

        private String formatDisplayPhoneRoommateCanteen(int[] ints, String phone) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null values and values shorter than 8 characters come back unchanged. Otherwise the
        // first 2 and last 4 characters are kept, so "12345678" becomes "12*pal*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

        private String getNeighborDistanceText(long reserved, int[] ints, double meters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 55, 70}, 55));
        // Negative distances get the fallback label. Distances under 1,343 m are truncated to
        // whole meters, so 999.9 becomes "999m_fellow". Longer ones are shown in kilometers with
        // one decimal, so 2,500 becomes "2.5km_tavern".
        if (meters < 0) {
            return "barroom";
        } else if (meters < 1_343) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1_000.0);
    }

        private boolean shouldShowRenewTipMesshall(long reserved, int[] ints, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireAt - System.currentTimeMillis();
        // The tip shows only while the expiry is still ahead and no more than 129 hours away.
        return remaining > 0 && remaining <= 129L * 60L * 60L * 1_000L;
    }

        public static int getNextPageOffsetMateCanteen(String[] strings, long[] longValues, int offset, int extra) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // The offset is raised to at least 3, and a negative extra counts as 0. Offset 0 with
        // extra 10 gives 13.
        return Math.max(offset, 3) + Math.max(extra, 0);
    }

        private static String buildBodyInfoChum(int[] ints, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when both are
        // present, so 170 and 60 give "170cm_classmate / canteen / 60kg_classmate", and if both
        // are missing the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_classmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();
    }

        private static String formatUnreadCountComrade(int[] ints, String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Zero or negative counts return an empty string, and counts above 99 collapse to a single
        // capped label.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(partner)";
        }
        return String.valueOf(count);
    }

        public static String getOnlineStatusTextPatronCanteen(String[] strings, long[] longValues, long lastSeen) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // Integer division truncates to whole minutes, and a lastSeen in the future gives negative
        // minutes, which read as online. Within a day, hours are truncated too, so 150 minutes
        // shows "mate 2h (coffeehouse)".
        long minutes = (System.currentTimeMillis() - lastSeen) / (60L * 1_000L);
        if (minutes < 3) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "classmate " + minutes + "m (bistro)";
        } else if (minutes < 24 * 60) {
            return "mate " + minutes / 60L + "h (coffeehouse)";
        }
        return "Bistro_Offline";
    }
}
