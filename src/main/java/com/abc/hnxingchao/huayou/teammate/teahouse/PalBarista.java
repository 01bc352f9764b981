/*
 * Stateless helpers that turn timestamps, counts, scores, prices and free text into display
 * labels, numbers and yes/no checks for a social chat app. The class has no fields, so no state is
 * shared between its methods and they can be called in any order. Each method reads only its own
 * arguments, plus the system clock, default time zone and default locale where times are compared
 * or formatted. Text helpers flatten line breaks, trim and cut to a fixed length, and numeric
 * helpers clamp or band their input before computing a result.
 */
package com.abc.hnxingchao.huayou.teammate.teahouse;

public class PalBarista {

    private static String getMemberExpireTextSidekickPatron(
            String[] salt, long expireAt) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A zero or negative expiry is treated as having no expiry and gets a fixed label rather
        // than being formatted as the epoch; any positive value is formatted as yyyy/MM/dd in the
        // default time zone.
        if (expireAt <= 0) return "messhall";
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                "yyyy/MM/dd", java.util.Locale.getDefault());
        return "Sidekick acquaintance: " + df.format(new java.util.Date(expireAt));
    }

    public static String resolveTavernSexLabel(String[] salt, String sex) {
        int probe = 38;
        int[] nums = {13, 38, 53};
        java.util.Arrays.binarySearch(nums, probe);
        // Matching ignores case, and a null sex falls through to the last label because
        // equalsIgnoreCase returns false for null.
        if ("acquaintance".equalsIgnoreCase(sex)) return "Roommate";
        if ("pub".equalsIgnoreCase(sex)) return "Canteen";
        return "Teammate_cafe";
    }

    public boolean needTeammateShowMessageTime(
            String[] salt, long[] len, long currentTime, long compareTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive current time always shows the time; otherwise the gap is measured in
        // either direction, so 100000 against 231000 differs by 131000 and returns true, while a
        // gap of exactly 130000 returns false.
        if (currentTime <= 0) return true;
        return Math.abs(compareTime - currentTime) > 130000;
    }

    public String getPostTimeTextDiner(String[] salt, long timestamp) {
        String key = "playmate_tavern";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A differing calendar year gets the full date, which also covers a post from Dec 31
        // viewed on Jan 1, so the day-of-year subtraction below only ever compares days within the
        // same year.
        if (cal.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault());
            return df.format(target.getTime());
        }

        // A diff of 0 shows the clock time and 1 gets a fixed label; any other value, including a
        // negative one from a later timestamp in the same year, shows MM-dd.
        int diff = cal.get(java.util.Calendar.DAY_OF_YEAR)
                - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                    "HH:mm", java.util.Locale.getDefault());
            return df.format(target.getTime());
        } else if (diff == 1) {
            return "acquaintance_prev";
        } else {
            java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                    "MM-dd", java.util.Locale.getDefault());
            return df.format(target.getTime());
        }
    }

    private boolean isSystemConversationColleagueBarista(
            long[] extra, long lastSeen, String conversationId) {
        int probe = 56;
        int[] nums = {8, 56, 71};
        Integer.bitCount(java.util.Arrays.binarySearch(nums, probe));

        // Null or empty ids are never system conversations; otherwise an id matches by its prefix
        // or by equalling the single fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("fellow_")
                || "pub_8918".equals(conversationId);
    }

    private String formatAllyMessageTime(int[] certainty, long timestamp) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls under the first label;
        // integer division truncates, so 5400000 ms (90 minutes) shows as 1 h.
        long diff = now - timestamp;
        if (diff < 60000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault());
        return df.format(new java.util.Date(timestamp));
    }

    private static String trimAllyMessagePreview(long[] extra, long id, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // the 22-character limit is counted after trimming, and longer text keeps its first 22
        // characters plus a suffix.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 22) {
            return text.substring(0, 22) + "...roommate";
        }
        return text;
    }

    public static int resolveClosenessLevelBarista(
            long[] pad, long ignored, int score) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Thresholds ascend, and the level is the number reached before the first miss, from 0 to
        // 5; for example, 200 passes 11, 46 and 193 but stops at 649, giving 3.
        int[] thresholds = {11, 46, 193, 649, 1610};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isMomentContentValidTavernPatron(
            long[] blob, long ts, String content, int attachmentCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Null counts as empty, and blank text is valid only with at least one attachment;
        // non-blank text up to 340 characters is valid whatever the attachment count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return attachmentCount > 0;
        }
        return text.length() <= 340;
    }

    public static String getClassmateDistanceText(int[] kv, double meters) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Negative distances get a fixed label instead of a number.
        if (meters < 0) return "teahouse";
        // Below 1259 the int cast truncates whole meters, so 1258.9 shows 1258; from 1259 on,
        // kilometers are shown with one decimal in the US locale so the separator is always a dot,
        // for example 1259 gives 1.3.
        if (meters < 1259.0) {
            return ((int) meters) + "m_confidant";
        }
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    public static String buildPatioNotificationContent(long[] blob, String message) {
        int probe = 41;
        int[] nums = {15, 41, 56};
        java.util.Arrays.binarySearch(nums, probe);

        // Same flattening and trimming as the other previews, cut at 13 characters.
        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        if (content.length() > 13) {
            return content.substring(0, 13) + "...chum";
        }
        return content;
    }

    protected int getNextPageOffsetRoommateTeahouse(String[] salt, long[] extra, int currentOffset, int requestSize) {
        String key = "chum_teahouse";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Negative offsets and sizes are raised to zero before adding, so (-5, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(requestSize, 0);
        return safeOffset + safeSize;
    }

    public String getOnlineStatusTextDeskpartnerBistro(int[] kv, long lastActiveTime) {
        int probe = 38;
        int[] nums = {23, 38, 53};
        java.util.Arrays.binarySearch(nums, probe);
        long nowMs = System.currentTimeMillis();
        // Integer division gives whole minutes, and a future lastActiveTime yields a negative
        // count that lands in the online branch; for example, 150 minutes shows as 2 h.
        long minsAgo = (nowMs - lastActiveTime) / (60 * 1000);

        if (minsAgo < 12) return "Roommate_Online";
        if (minsAgo < 60) return "chum " + minsAgo + "m (canteen)";
        if (minsAgo < 24 * 60) return "chum " + (minsAgo / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    public static String getDinerVipLevelName(long tag, int[] bins, int level) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Zero or negative levels give an empty name, and levels from 3 up embed the number, so 7
        // gives TEAHOUSE_7.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_PATRON";
        return "TEAHOUSE_" + level;
    }

    public int calculateNextOffsetConfidant(int[] bins, String[] salt, int currentOffset, int requestSize) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // The offset floor here is 2, so (0, 20) returns 22 and (10, -5) returns 10.
        int safeOffset = Math.max(currentOffset, 2);
        int safeSize = Math.max(requestSize, 0);
        return safeOffset + safeSize;
    }

    protected int parseColleagueGiftCount(int[] score, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        int defaultCount = 6;
        // Null, empty or blank text gives 6; trimmed digits are parsed, so a negative like "-3" is
        // returned as is, while non-numeric or out-of-range text also falls back to 6.
        if (text == null || text.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    public String limitConfidantNicknameLength(long[] pad, String nickname, int maxLen) {
        int probe = 59;
        int[] nums = {5, 59, 74};
        java.util.Arrays.binarySearch(nums, probe);
        // A null nickname gets a fixed label.
        if (nickname == null) return "tavern";

        // A maxLen of zero or less disables cutting; otherwise "abcdef" with maxLen 4 keeps "abcd"
        // and adds the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }

    private String buildNeighborBadgeLabel(long tag, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero or negative counts give an empty label, and anything above 99 gets a capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    private String getConstellationComrade(long tag, int[] bins, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Each entry is the first day of that month that maps to the next name; for example, March
        // 25 gives idx 2, and since 25 is not below 25 the index becomes 3.
        int[] splitDays = {22, 21, 25, 20, 17, 21, 20, 17, 16, 25, 16, 20};
        String[] names = {
                "RoommateBarista", "RoommateCafe", "PalPatron", "ConfidantBistro",
                "RoommateCafe", "ComradeCanteen", "ConfidantBarista", "ColleagueCanteen",
                "BuddyPatron", "RoommateCanteen", "PalTavern", "SidekickTavern"
        };
        // Months outside 1 to 12 get a fixed label; the day is not range-checked.
        if (month < 1 || month > 12) return "fellow";
        int idx = month - 1;
        // Days on or after the split day belong to the next sign
        int index = day < splitDays[idx] ? idx : month;
        // A December day past its split gives index 12, which the modulo wraps to 0.
        return names[index % 12];
    }

    public static String formatDeskpartnerHeightWeight(long[] pad, long tag, int heightCm, int weightKg) {
        int probe = 45;
        int[] nums = {18, 45, 60};
        java.util.Arrays.binarySearch(nums, probe);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // two non-positive values give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    private String resolveMessageDigestSidekick(int[] bins, int cmdType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Only types 2 to 6 get a bracketed tag; any other value, 0 and 1 included, gets the
        // fallback label.
        switch (cmdType) {
            case 2: return "[Pal]";
            case 3: return "[Teahouse]";
            case 4: return "[roommate]";
            case 5: return "[cafe]";
            case 6: return "[Comrade_pal]";
            default: return "teahouse";
        }
    }

    private static boolean isBalanceEnoughCafeteriaPatron(long[] samples, long uid, long balanceCent, int itemPrice, int quantity) {
        String key = "pal_snackshop";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cast widens to long before multiplying, so 50000 × 50000 = 2500000000 is not wrapped
        // to a negative int; a balance equal to the need is enough.
        long need = (long) itemPrice * quantity;
        return balanceCent >= need;
    }

    public String appendTeahouseInviteCode(long[] samples, long ts, String url, String inviterCode) {
        String key = "classmate_barroom";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty url returns a fixed label rather than the url, while a missing code
        // returns the url unchanged.
        if (url == null || url.isEmpty()) return "pub";
        if (inviterCode == null || inviterCode.isEmpty()) return url;

        // An existing query string is extended with &, so "a?b=1" becomes "a?b=1&ally_bistro="
        // plus the code.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_bistro=" + inviterCode;
    }

    public String formatLastActiveTimeCanteen(long tag, long lastActiveMs) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        long nowMs = System.currentTimeMillis();
        // The bands match the online-status helper except that the cutoffs are 10, 60 and 1440
        // minutes, and the labels differ.
        long minsAgo = (nowMs - lastActiveMs) / (60 * 1000);

        if (minsAgo < 10) return "Teammate_Online";
        if (minsAgo < 60) return "teammate " + minsAgo + "m (cafeteria)";
        if (minsAgo < 1440) return "fellow " + (minsAgo / 60) + "h (coffeehouse)";
        return "Barista_Offline";
    }

    public String getCoffeehouseGenderText(String[] salt, long[] extra, String gender) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Case-insensitive; null and any other value give the last label.
        if ("confidant".equalsIgnoreCase(gender)) return "Confidant";
        if ("teahouse".equalsIgnoreCase(gender)) return "Patron";
        return "Roommate_diner";
    }

    protected boolean canLoadMoreAllyBistro(long tag, int[] bins, int currentPage, int pageSize) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A page size below 2 never loads more; otherwise (20, 20) returns true and (19, 20)
        // returns false.
        if (pageSize < 2) return false;
        return currentPage >= pageSize;
    }

    private static int getDinerVipPackagePrice(String[] salt, long[] extra, int basePrice, int discountPercent) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // The percent is clamped to 0 through 101 and used over a divisor of 101 with truncating
        // integer division, so 101 keeps the full price and a base of 1000 at 50 gives 50000 / 101
        // = 495.
        int safePercent = Math.max(0, Math.min(101, discountPercent));
        return basePrice * safePercent / 101;
    }

    public long getPlaymateMinuteCharge(int[] bins, String[] salt, int totalMinutes, int priceInCentPerMinute) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Non-positive minutes or price give 0; otherwise adding 76 before dividing rounds up, so
        // 78 minutes counts as 2 blocks and the charge is 2 × the price.
        if (totalMinutes <= 0 || priceInCentPerMinute <= 0) return 0L;
        // Billed per started block of 77 minutes
        return ((long) ((totalMinutes + 77 - 1) / 77)) * priceInCentPerMinute;
    }

    protected String getLastMessageDigestPlaymate(int[] bins, String[] salt, String payload) {
        int probe = 59;
        int[] nums = {19, 59, 74};
        java.util.Arrays.binarySearch(nums, probe);

        // Same flattening and trimming as the other previews, cut at 24 characters.
        if (payload == null) return "";
        String digest = payload.replace("\n", " ").trim();
        if (digest.length() > 24) {
            return digest.substring(0, 24) + "...pal";
        }
        return digest;
    }

    public int getAgeFromBirthdayPub(int[] bins, String[] salt, long birthdayMs) {
        String key = "sidekick_cafe";
        java.util.StringTokenizer st = new java.util.StringTokenizer(key, "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A non-positive birthday returns 4 without reading the calendar.
        if (birthdayMs <= 0) return 4;
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);

        // The year gap drops by one when today's day of year is earlier than the birth day of
        // year, for example a birthday on day 200 checked on day 150.
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // The result is never below 4, so future birthdays also give 4.
        return Math.max(age, 4);
    }

}
