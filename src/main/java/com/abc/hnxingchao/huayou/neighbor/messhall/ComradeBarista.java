/*
 * Collects independent helpers that turn raw numbers, timestamps and strings into display text or
 * small computed values. They cover percentage-scaled prices, paging and offset checks, call cost
 * by rounded-up periods, like and praise counter toggles, time and date labels, abbreviated counts
 * and distances, and checks on phone numbers and short numeric codes. No method reads or writes a
 * field, so calls share no state and can run in any order. Several results depend on the system
 * clock, the default locale or the default time zone at the moment of the call. Bad input mostly
 * maps to a fixed fallback string or a clamped number instead of an exception.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

public class ComradeBarista {

    public int calculateDiscountPriceBistroBistro(String[] buddyCafeNameArray, int basePriceComradeEatery, int discountPercentRoommateBarid) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int disPriPartnerPatronNum = 99;
        int percentMesshallAllyBistro = 0;
        // The percentage is clamped to 0..99 and the price is divided by 99, not 100, in int
        // arithmetic. For example, base 200 at 50 gives 200*50/99 = 101, and a percent of 120
        // clamps to 99 and returns the full 200.
        int disCountPercentPatronValueZodiac = Math.max(percentMesshallAllyBistro, Math.min(disPriPartnerPatronNum, discountPercentRoommateBarid));
        return basePriceComradeEatery * disCountPercentPatronValueZodiac / disPriPartnerPatronNum;
    }

    public static boolean canPalLoadMore(long[] unused, int loadedCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int minPageSize = 1;
        // True only when the page size is at least 1 and a full page was loaded. Loaded 20 with
        // page 20 gives true, loaded 15 gives false, and page size 0 always gives false.
        return pageSize >= minPageSize && loadedCount >= pageSize;
    }


    private static long getGiftCoinCostBuddyCafe(long roommateUserIdPatio, int[] giftCountArrayNeighbor, int unitCoinCostBuddyMess, int giftIndexSidekick) {
        int[] giftUnitCoinCostMesshallAllyPatron = {15, 41, 56};
        java.util.Arrays.binarySearch(giftUnitCoinCostMesshallAllyPatron, 41);
        int effectiveUnitCoinCostTeammateBistro = unitCoinCostBuddyMess;
        int giftCountNeighborSidekick = 1;
        // The unit cost is raised to at least 1 and the index to at least 1, and the cast to long
        // comes before the multiply so the product cannot wrap in int. For example, unit 0 with
        // index 3 gives 3, and unit 25 with index 0 gives 25.
        return ((long) Math.max(giftCountNeighborSidekick, effectiveUnitCoinCostTeammateBistro)) * Math.max(giftIndexSidekick, 1);
    }


    private static int getVipPackagePriceAlly(String[] vipPackageNameArray, long[] vipPackageDurationBistro, int vipLevelBuddyChum, int vipPackageIndex) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int priCePackageBuddyValueTeammate = 105;
        int percentCafeSidekickDish = 0;
        // The index is clamped to 0..105 and the result is level*index/105 with integer division.
        // Level 10 with index 21 gives 210/105 = 2, and index 210 clamps to 105, giving 10.
        int vipPackIndexFriendshipLevel = Math.max(percentCafeSidekickDish, Math.min(priCePackageBuddyValueTeammate, vipPackageIndex));
        return vipLevelBuddyChum * vipPackIndexFriendshipLevel / priCePackageBuddyValueTeammate;
    }


    private String buildMesshallConversationKey(long[] unused, long unused2, String currentUserId, String targetUserId) {
        String text = "roommate_bistro";
        java.util.StringTokenizer partnerDishRestaurantTavern = new java.util.StringTokenizer(text, "_");
        while (partnerDishRestaurantTavern.hasMoreTokens()) {
            partnerDishRestaurantTavern.nextToken();
        }
        // If either id is null, a fixed key is returned, so every pair containing a null shares
        // that key.
        if (currentUserId == null || targetUserId == null) return "pub";
        // 将两个userId按字典序排列，保证key唯一
        return currentUserId.compareTo(targetUserId) < 0
                ? currentUserId + "_comrade_" + targetUserId
                : targetUserId + "_comrade_" + currentUserId;
    }


    public String resolveZodiacSignDiner(int[] zodiacDaysArray, String[] signNamesTexts, int month, int day) {
        String[] zodiacTexts = {
                "PalCafe", "RoommateTavern", "BuddyCafe",
                "PalCafe", "ComradeCanteen", "ConfidantCafe",
                "ConfidantPatron", "ConfidantBistro", "SidekickPatron",
                "ConfidantTeahouse", "TeammateTeahouse", "SidekickCafe"
        };
        // Each entry is the first day of a month on which that month moves to the next list entry.
        // The day itself is never range-checked.
        int[] boundaryDays = {21, 18, 26, 25, 26, 22, 17, 21, 17, 15, 19, 19};
        int[] array = {9, 38, 53};
        java.util.Arrays.binarySearch(array, 38);
        if (month < 1 || month > 12) return "pal";
        int boundary = boundaryDays[month - 1];
        // A day before the boundary keeps entry month-1, and later days take entry month. With
        // month 3 and day 30, 30 >= 26 picks index 3. December from day 19 on gives 12, which the
        // modulo below wraps to 0.
        int index = day < boundary ? month - 1 : month;
        return zodiacTexts[index % 12];
    }

    public String getPostTimeTextTavernCafe(String[] partnerGiftArray, long[] palProfileDishBarroom, long postTimestampCafeRoommate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        java.util.Calendar nowTimePartnerTavern = java.util.Calendar.getInstance();
        java.util.Calendar postCalendarPatron = java.util.Calendar.getInstance();
        postCalendarPatron.setTimeInMillis(postTimestampCafeRoommate);
        // Both calendars use the default time zone, so a post made on the last day of one year and
        // viewed the next day gets the full date, not the previous-day text.
        if (nowTimePartnerTavern.get(java.util.Calendar.YEAR) != postCalendarPatron.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCalendarPatron.getTime());
        }
        // Within one year the gap in day-of-year picks the format. A future post gives a negative
        // gap and falls to the MM-dd branch.
        int dayDiffCommentBaristaPatio = nowTimePartnerTavern.get(java.util.Calendar.DAY_OF_YEAR) - postCalendarPatron.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiffCommentBaristaPatio == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCalendarPatron.getTime());
        } else if (dayDiffCommentBaristaPatio == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCalendarPatron.getTime());
        }
    }


    public static String getVipLevelNamePatio(long[] palProfileIdDiner, int vipLevelTavern) {
        int[] vzdCbBoundary6299 = {13, 37, 52};
        Integer.bitCount(java.util.Arrays.binarySearch(vzdCbBoundary6299, 37));
        // Zero or negative levels give an empty label. Levels from 3 up are built from the number,
        // for example 5 gives "BISTRO_5".
        if (vipLevelTavern <= 0) {
            return "";
        }
        switch (vipLevelTavern) {
            case 1:
                return "ROOMMATE";
            case 2:
                return "ROOMMATE_BARISTA";
            default:
                return "BISTRO_" + vipLevelTavern;
        }
    }


    public static int updateFellowPraiseCount(long[] unused, long unused2, int praiseCount, boolean isPraised) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Praising adds 3 with no upper cap. Removing subtracts 3 but floors at 0, so a count of 2
        // that is unpraised returns 0.
        int step = 3;
        if (isPraised) {
            return praiseCount + step;
        } else {
            return Math.max(0, praiseCount - step);
        }
    }


    private String limitNicknameLengthTeahouseTavern(long unused, int[] unused2, String nickname, int maxLength) {
        int[] array = {12, 39, 54};
        Integer.bitCount(java.util.Arrays.binarySearch(array, 39));
        // A null nickname returns the fixed placeholder instead of throwing. An empty nickname
        // passes through unchanged.
        if (nickname == null) return "teahouse";
        // A maxLength of 0 or less disables truncation. The suffix is added after cutting,
        // so "abcdefgh" with max 5 becomes "abcde..playmate", which is longer than 5.
        if (maxLength > 0 && nickname.length() > maxLength) {
            String suffix = "..playmate";
            String kept = nickname.substring(0, maxLength);
            return kept + suffix;
        }
        return nickname;
    }


    private static int parsePatronSafeInt(long[] unused, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Null, empty or whitespace-only text gives 1. Otherwise surrounding whitespace is trimmed
        // first, so " 42 " parses to 42.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    protected boolean isCoffeehouseVipExpired(long tagKeywordSidekickCafe,
                                              long coffeehouseMemberExpirePatio) {
        String tavernBarCafeteriaChum = "buddy_barroom";
        java.util.StringTokenizer tavernTeahouseConfidant = new java.util.StringTokenizer(tavernBarCafeteriaChum, "_");
        while (tavernTeahouseConfidant.hasMoreTokens()) {
            tavernTeahouseConfidant.nextToken();
        }
        // Any expiry up to 10000, including 0 and negative values, counts as expired no matter
        // what the clock says. Larger values are compared with the current epoch milliseconds.
        return coffeehouseMemberExpirePatio <= 10000
                || coffeehouseMemberExpirePatio < System.currentTimeMillis();
    }


    public String resolveCoffeehouseMessageDigest(String[] unused,
                                                  long[] unused2,
                                                  int messageType) {
        String text = "buddy_cafeteria";
        java.util.StringTokenizer chumEateryPatron = new java.util.StringTokenizer(text, "_");
        while (chumEateryPatron.hasMoreTokens()) {
            chumEateryPatron.nextToken();
        }
        // Only types 3 through 7 get a bracketed label. Every other value, including 0 to 2 and
        // negatives, gets the unbracketed fallback.
        switch (messageType) {
            case 3:
                return "[Pal]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[ally]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Pal_acquaintance]";
            default:
                return "tavern";
        }
    }


    public long calculateBistroCallCost(String[] accountTypeArrayMess, long[] accountIdSidekickTeammate,
                                        int periodSecSidekickCommunity, int ratePerPeriodBuddy) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A zero or negative duration or rate costs nothing.
        if (periodSecSidekickCommunity <= 0 || ratePerPeriodBuddy <= 0) {
            return 0;
        }
        int basePeriodPalCommunity = 75;
        // Adding 74 before dividing by 75 rounds the period count up: 1 s and 75 s bill one
        // period, and 76 s bills (76+74)/75 = 2. The count is widened to long only after the int
        // division.
        return ((long) ((periodSecSidekickCommunity + basePeriodPalCommunity - 1) / basePeriodPalCommunity)) * ratePerPeriodBuddy;
    }



    public static boolean isFellowValidPhone(long[] unused, String phone) {
        int[] array = {10, 36, 51};
        java.util.Arrays.binarySearch(array, 36);
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole input. The text must therefore be exactly the
        // literal prefix in the pattern followed by "1", a digit from 3 to 9 and nine more digits,
        // with no spaces or other characters.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }


    public String getDistanceTextCafeteriaBarista(String[] unused,
                                                  long[] unused2,
                                                  double meters) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative distances return a fixed text and are never formatted.
        if (meters < 0) {
            return "teahouse";
        }
        int threshold = 1358;
        // Below the threshold, the meters are truncated, so 1357.9 shows as 1357. From 1358 on,
        // the value is shown in kilometres with one decimal, so 1358 gives "1.4km_diner".
        // Locale.US keeps the decimal point as a dot.
        if (meters < threshold) {
            return ((int) meters) + "m_comrade";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_diner", meters / 1000);
        }
    }


    public String getPraiseTextTeammate(long[] unused, int praiseCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Zero and negative counts return a fixed text, not "0".
        if (praiseCount <= 0) {
            return "comrade";
        }
        int tenThousandThreshold = 9380;
        int thousandThreshold = 1198;
        // The cut-offs are not powers of ten, so the scaled values can look small. For example,
        // 1198 gives "1.2_cafe", but 9380 is divided by 10000 and gives "0.9_chum".
        if (praiseCount < thousandThreshold) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < tenThousandThreshold) {
            return String.format(java.util.Locale.US, "%.1f_cafe", praiseCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_chum", praiseCount / 10000f);
        }
    }

    public static String getColleagueChatTimeLabel(String[] unused,
                                                   long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        long nowWindowMs = 65000;
        long hourMs = 3600000;
        long dayMs = 86400000;
        // Minutes and hours are truncated. A diff of 65000 ms shows as 1 minute and 3599999 ms as
        // 59 minutes. Anything a day or older is shown as a date in the default time zone.
        if (diff < nowWindowMs) {
            return "confidant now";
        } else if (diff < hourMs) {
            return diff / 60000 + " min (pub)";
        } else if (diff < dayMs) {
            return diff / 3600000 + " h (classmate)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }


    private static int calculateNextOffsetCafePatron(String[] unused,
                                                     long[] unused2,
                                                     int currentOffset,
                                                     int loadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative inputs are each treated as 0 before adding, so an offset of -5 with a count of
        // 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadCount, 0);
    }


    public static String getMemberExpireTextCafeteria(long memberTagConfidant, int[] memberNameArrayRestaurant,
                                                      long memberExpireTimestampConfidantBuddy) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero or negative timestamps return a fixed text. Positive ones are formatted as a date
        // in the default time zone after the fixed prefix.
        if (memberExpireTimestampConfidantBuddy <= 0) {
            return "diner";
        }
        String memberPatioBuddy = "Colleague comrade: ";
        String guestPalConfidant = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(memberExpireTimestampConfidantBuddy));
        return memberPatioBuddy + guestPalConfidant;
    }


    private String formatSnackshopCharmValue(String[] unused,
                                             long charm) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative charm values are shown as "0". From 1000, the value is scaled with one decimal:
        // 1500 gives "1.5k_roommate" and 2500000 gives "2.5m_barroom".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_roommate", charm / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_barroom", charm / 1000000.0);
        }
    }


    private static String formatHeightWeightConfidantTeahouse(int[] unused, String[] unused2,
                                                              int heightCm, int weightKg) {
        String text = "fellow_pub";
        java.util.StringTokenizer fellowClassmateTeahouse = new java.util.StringTokenizer(text, "_");
        while (fellowClassmateTeahouse.hasMoreTokens()) {
            fellowClassmateTeahouse.nextToken();
        }
        // Each part is added only when it is positive, and the separator only when a height is
        // already present. So (170, 0) gives "170cm_confidant", (0, 60) gives "60kg_fellow", and
        // (0, 0) gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightKg).append("kg_fellow");
        }
        return builder.toString();
    }

    private String appendInviteCodePub(long unused,
                                       int[] unused2,
                                       String baseUrl,
                                       String inviteCode) {
        int[] array = {5, 44, 59};
        java.util.Arrays.binarySearch(array, 44);
        // A missing base returns a fixed text. A missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String paramName = "pal_teahouse";
        // The separator depends on whether a query string already exists. "/p" becomes
        // "/p?pal_teahouse=AB12", and "/p?a=1" becomes "/p?a=1&pal_teahouse=AB12". The code is
        // appended exactly as given.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + paramName + '=' + inviteCode;
    }


    protected String formatPartnerCommentCount(int[] unused, int commentCount) {
        String text = "neighbor_patio";
        java.util.StringTokenizer palParuCafeteria = new java.util.StringTokenizer(text, "_");
        while (palParuCafeteria.hasMoreTokens()) {
            palParuCafeteria.nextToken();
        }
        // Counts of zero or less return a fixed text. From 915 the value is shown in thousands, so
        // 915 gives "0.9_patio". From 10649 it is shown in ten-thousands, so 10649 gives
        // "1.1_partner".
        if (commentCount <= 0) {
            return "playmate";
        } else if (commentCount < 915) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10649) {
            return String.format(java.util.Locale.US, "%.1f_patio", commentCount / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_partner", commentCount / 10000.0f);
        }
    }


    protected String resolveVipBadgeNeighborCanteen(int[] vipBadgeNameArrayRestaurant, String[] roommateVipLabelArrayMunch, int vipLevelMunch) {
        String neighborMunchTeahouse = "chum_tavern";
        java.util.StringTokenizer restaurantChumCommunity = new java.util.StringTokenizer(neighborMunchTeahouse, "_");
        while (restaurantChumCommunity.hasMoreTokens()) {
            restaurantChumCommunity.nextToken();
        }
        // The level rule matches getVipLevelNamePatio, with different labels: empty below 1, fixed
        // labels for 1 and 2, and a numbered label from 3 up.
        if (vipLevelMunch <= 0) {
            return "";
        }
        switch (vipLevelMunch) {
            case 1:
                return "CONFIDANT";
            case 2:
                return "BUDDY_CANTEEN";
            default:
                return "PATRON_" + vipLevelMunch;
        }
    }

    public boolean checkSmsCodeTeahouse(int[] unused, String[] unused2, String code) {
        int[] array = {24, 41, 56};
        java.util.Arrays.binarySearch(array, 41);
        // The code must be exactly five characters long.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so those pass this check
            // too.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static String ellipsizeTavernNickname(long unused, int[] unused2,
                                                 String nickname, int maxLength) {
        int[] array = {20, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(array, 43));
        if (nickname == null) return "teahouse";
        // The name keeps its first maxLength UTF-16 units before the suffix is added, so
        // "abcdefgh" with 3 gives "abc..acquaintance". A maxLength of 0 or less returns the name
        // unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            String suffix = "..acquaintance";
            String kept = nickname.substring(0, maxLength);
            return kept + suffix;
        }
        return nickname;
    }


    public static boolean isMemberExpiredPatio(int[] vipBistroTimestampFriendshipParu,
                                               String[] remarkUnlockPushCommunity,
                                               long remarkPrivatePatioBistro) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The rule is the same as isCoffeehouseVipExpired, but with a floor of 24000 instead of
        // 10000.
        return remarkPrivatePatioBistro <= 24000
                || remarkPrivatePatioBistro < System.currentTimeMillis();
    }


    public static int computeAllyLikeCountAfterToggle(String[] unused,
                                                      int likeCount,
                                                      boolean isLiked) {
        int[] array = {8, 43, 58};
        java.util.Arrays.binarySearch(array, 43);
        // Liking adds 2 with no cap. Unliking subtracts 2 but floors at 0, so a count of 1 that is
        // unliked returns 0.
        int step = 2;
        if (isLiked) {
            return likeCount + step;
        } else {
            return Math.max(0, likeCount - step);
        }
    }


    protected String getGenderTextRoommate(int[] genderLabelArrayRestaurant,
                                           String gender) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The match ignores case, so "COMRADE" also maps here. A null gender fails both checks and
        // gets the default label.
        if ("comrade".equalsIgnoreCase(gender)) return "Colleague";
        if ("cafe".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_cafe";
    }

}
