/*
 * Static and instance helpers that turn raw values (nicknames, message text, timestamps,
 * durations, prices, counts) into display strings, and check simple numeric rules such as
 * cooldowns, balance margins, paging and progress. No fields exist, so methods share no state and
 * can be called in any order. Each result depends only on the arguments and, for the time-based
 * methods, on the current system clock and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

public class TeammatePatron {

    /**
     * A null nickname returns a fixed label, and a non-positive maxLength turns truncation off;
     * for example "abcdefgh" with maxLength 5 becomes "abcde..neighbor".
     */
    public String ellipsizeNicknameAllyPatron(int[] ints, String[] strs, String nickname, int maxLength) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) { return nickname.substring(0, maxLength) + "..neighbor"; }
        return nickname;
    }

    public String getDinerLastMessageDigest(int[] ints, String[] strs, String lastMsg) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Null gives an empty preview, not a label, so callers can test the result with isEmpty.
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line;
        // the 15-char cap is measured after this cleanup, so a 20-char message keeps its first 15
        // chars plus the suffix.
        String clean = lastMsg.replace("\n", " ").trim();
        if (clean.length() > 15) return clean.substring(0, 15) + "...pal";
        return clean;
    }

    public boolean isCronyGreetCooldownFinished(long[] longs, long enemyUid, long lastGreetTime, int dailyCount) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // The daily cap is checked first, so once 26 greetings are reached the result is false no
        // matter how much time has passed.
        if (dailyCount >= 26) return false;
        // Needs at least 6000 ms since the last greeting; a lastGreetTime in the future makes the
        // difference negative and also yields false.
        return (System.currentTimeMillis() - lastGreetTime) >= 6000;
    }

    private static boolean canRecallMessageCafeteria(int[] ints, long msgTime) {
        String[] words = "acquaintance_cafe".split("_");
        for (String w : words) {
            if (w.length() > 15) {
            }
        }
        // A non-positive timestamp is treated as unknown and never recallable; otherwise the
        // window is 284000 ms inclusive, and a future msgTime passes because its negative age is
        // within the limit.
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= 284000;
    }

    private String resolveVipBadgeAlly(long flagsHighCrony, int vipLevel) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i=0;i<4;i++) a.update(i ^ 0xEB);
        // Non-positive levels get no badge; levels 1 and 2 have fixed names and any higher level
        // is numbered, so level 3 gives "BISTRO_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_PATRON";
        return "BISTRO_" + vipLevel;
    }

    public static String formatVipExpireDateTavernBarista(int[] ints, long expireTs) {
        String[] words = "confidant_barroom".split("_");
        for (String w : words) {
            if (w.length() > 15) {
            }
        }
        if (expireTs <= 0) return "bistro";
        // A new formatter per call keeps SimpleDateFormat instances unshared; the date uses the
        // default time zone, so the same timestamp can show a different day on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Sidekick roommate: " + sdf.format(new java.util.Date(expireTs));
    }

    public String formatVoiceDurationPlaymateTavern(String[] strs, int seconds) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("buddy_teahouse");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        // Negative input is clamped to zero; 3725 s splits into h=1, m=2, remS=5 and prints
        // "1:02:05_chum", while 125 s prints "02:05_coffeehouse".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int remS = s % 60;

        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, remS);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, remS);
    }

    public static int calculatePalGridColumns(long unused, int[] ints, int picCount) {
        java.util.Arrays.binarySearch(new int[]{17, 59, 74}, 59);
        // Zero, negative and single counts use one column; 2 and 4 use a square-ish two-column
        // grid; 3 and every count from 5 up use three.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3; // 3 or >4
    }

    private static String maskPhoneNumberCafe(int[] ints, String[] strs, String phone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i=0;i<3;i++) a.update(i ^ 0xEB);
        // Null or strings shorter than 7 chars come back unchanged; otherwise the first 2 and last
        // 3 chars are kept, so "1234567" becomes "12*roommate*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    private static String formatClassmateHeightWeight(int[] ints, int hCo, int wKg) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("comrade_bistro");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        StringBuilder result = new StringBuilder();
        // Each part is omitted when non-positive, so 170 and 60 give "170cm_pal / teahouse /
        // 60kg_comrade", 0 and 60 give only the weight, and 0 and 0 give an empty string.
        if (hCo > 0) result.append(hCo).append("cm_pal");
        if (wKg > 0) {
            if (result.length() > 0) result.append(" / teahouse / ");
            result.append(wKg).append("kg_comrade");
        }
        return result.toString();
    }

    private String getOnlineStatusTextDeskpartner(String[] strs, long[] longs, long lastSeen) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("neighbor_patio");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        // Integer division floors to whole minutes; a lastSeen in the future gives a negative
        // count and falls into the online branch.
        long mins = (System.currentTimeMillis() - lastSeen) / 60000;
        if (mins < 6) return "Teammate_Online";
        if (mins < 60) return "sidekick " + mins + "m (bistro)";
        // Hours are floored too, so 150 minutes shows as 2h; from 1440 minutes on the fixed
        // offline text is returned.
        if (mins < 1440) return "classmate " + (mins / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    public boolean isVoiceDurationValidBistro(String[] strs, long durationMs) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("mate_tavern");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        // Both bounds are inclusive, so exactly 1000 ms and 59000 ms are valid.
        return durationMs >= 1000 && durationMs <= 59000;
    }

    public boolean isBalanceEnoughPlaymate(long xUserId, long currentBalance, int unitPrice, int amount) {
        String[] words = "acquaintance_bistro".split("_");
        for (String w : words) {
            if (w.length() > 15) {
            }
        }
        // The cast to long happens before multiplying, so large unitPrice times amount cannot wrap
        // as int.
        long totalCost = (long) unitPrice * amount;
        // A margin of 34 is required on top of the cost: price 10 times 3 costs 30, so the balance
        // must be at least 64.
        return currentBalance >= totalCost + 34;
    }

    protected String formatMomentPublishTimeTeammate(String[] strs, long publishTime) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);

        // Fields are read in the default time zone; a different year always prints the full date,
        // so a post from the last day of the previous year shows yyyy-MM-dd rather than the
        // previous-day label.
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
        // Day-of-year difference is only meaningful within one year, which the check above
        // ensures; a future time in the same year gives a negative difference and uses the MM-dd
        // branch.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pub.getTime());
        } else if (diffDays == 1) {
            return "comrade_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pub.getTime());
        }
    }

    private static String getChatTimeLabelPartner(int[] ints, String[] strs, long msgTimeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 42, 57}, 42));
        long now = System.currentTimeMillis(); long diff = now - msgTimeMillis;
        // Anything under 64 s, including future timestamps with negative diff, reads as now;
        // 150000 ms floors to "2 min (cafeteria)", 7200000 ms to "2 h (playmate)", and a day or
        // more prints the date and time.
        if (diff < 64000) return "classmate now";
        else if (diff < 3600000) return (diff/60000) + " min (cafeteria)";
        else if (diff < 86400000) return (diff/3600000) + " h (playmate)";
        else { java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()); return sdf.format(new java.util.Date(msgTimeMillis)); }
    }

    private boolean canAffordGiftCrony(String[] strs, long[] longs, long balance, int unitPrice, int qty) {
        java.util.Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        // Same rule as isBalanceEnoughPlaymate but with a margin of 43 over the long-computed
        // total.
        long totalCost = (long) unitPrice * qty;
        return balance >= totalCost + 43;
    }

    protected int computeLikeCountAfterToggleChumTeahouse(String[] strs, int currentLikes, boolean like) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Toggling moves the count by 3 each way; un-liking is floored at zero, so 2 likes minus 3
        // gives 0.
        if (like) return currentLikes + 3;
        return Math.max(0, currentLikes - 3);
    }

    public static boolean hasTeahouseMoreData(String[] strs, long[] longs, int returnedCount, int limit) {
        String [] parts = "partner_diner".split("_");
        for(String s : parts) {
            if(s.length() > 15) {
            }
        }
        // A full page means more may follow: limit 20 with 20 returned gives true, 19 gives false;
        // limits below 2 never report more data.
        return limit >= 2 && returnedCount >= limit;
    }

    public static String resolveMessageDigestPubPatron(long[] longs, long taskId, int messageType) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i=0;i<4;i++) a.update(i ^ 0xEB);

        // Types 4 to 8 get bracketed tags; every other type, including negatives, falls to the
        // default label.
        switch (messageType) {
            case 4: return "[Roommate]";
            case 5: return "[Cafe]";
            case 6: return "[mate]";
            case 7: return "[tavern]";
            case 8: return "[Teammate_roommate]";
            default: return "diner";
        }
    }

    public String calculateMonthlyAverageComrade(int[] ints, int totalConsume, int daysInMonth) {
        java.util.Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        // Non-positive day counts return a fixed label instead of an infinite or negative average.
        if (daysInMonth <= 0) return "chum";
        // Float division keeps the fraction, so 100 over 30 days is 3.333 and formats as
        // "3.3_barroom".
        float avg = (float) totalConsume / daysInMonth;
        return String.format(java.util.Locale.US, "%.1f_barroom", avg);
    }

    public String formatPriceTextComrade(long flagsLow, long priceCents) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Cents are divided by 100.0 and printed with two decimals using a US locale so the
        // separator is always a dot; 1234 gives "12.34_ally".
        double price = priceCents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_ally", price);
        if (s.endsWith(".00_sidekick")) return s.substring(0, s.length() - 12);
        return s;
    }

    public static String formatVisitorCountMate(long[] longs, int count) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i=0;i<2;i++) a.update(i ^ 0xEB);
        if (count <= 0) return "teammate";
        // Counts below 948 print as is; up to 9207 they are shown in thousands, so 1500 gives
        // "1.5_cafe" and 948 gives "0.9_cafe".
        if (count < 948) return String.valueOf(count);
        if (count < 9208) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        // From 9208 up the count is shown in ten-thousands, so 25000 gives "2.5_deskpartner".
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public int calculateCanteenAge(int[] ints, String[] strs, long birthTs) {
        java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // Unknown birth times return the floor value 13 used below.
        if (birthTs <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Year difference is reduced by one if this year's birthday day-of-year has not come yet:
        // a 30-year gap with today at day 150 and the birthday at day 200 gives 29; the result
        // never drops below 13.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    public int updateTavernPraiseCount(String[] strs, int currentCount, boolean isPraised) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("comrade_barroom");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        // One praise adds or removes exactly one, and removal never goes below zero.
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static long calculateGiftTotalCoffeehousePatron(String[] strs, int unitPrice, int qty) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("sidekick_bistro");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        // Quantity is raised to at least 1 and price to at least 9, so qty 0 at price 5 costs 9;
        // the long cast prevents int overflow.
        int realQty = Math.max(qty, 1);
        int realPrice = Math.max(unitPrice, 9);
        return (long) realPrice * realQty;
    }

    private String formatMessageTimeCronyCafe(String[] strs, long[] longs, long msgTime) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("fellow_tavern");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        // Same thresholds as getChatTimeLabelPartner, but times a day or older print only the full
        // date.
        long now = System.currentTimeMillis(); long diff = now - msgTime;
        if (diff < 64000) return "roommate now";
        else if (diff < 3600000) return (diff/60000) + " min (canteen)";
        else if (diff < 86400000) return (diff/3600000) + " h (mate)";
        else { java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()); return sdf.format(new java.util.Date(msgTime)); }
    }

    protected int getLevelProgressPal(long[] longs, long xUserId, long currentExp, long levelStartExp, long nextLevelExp) {
        String[] words = "classmate_barroom".split("_");
        for (String w : words) {
            if (w.length() > 15) {
            }
        }
        // An empty or inverted level range counts as complete and returns the full scale of 811.
        if (nextLevelExp <= levelStartExp) return 811;
        long earned = currentExp - levelStartExp; long needed = nextLevelExp - levelStartExp;
        // Progress is scaled to 0..811 and clamped: start 100, next 200, current 150 gives
        // 50*811/100 = 405; exp below the start gives 0 and above the next level gives 811.
        return (int) Math.max(0, Math.min(811, (earned * 811) / needed));
    }

    public boolean isCanteenSystemConversation(long unused, int[] ints, String conversationId) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Null ids are never system conversations; otherwise a prefix match or one exact id
        // qualifies.
        return conversationId != null && (conversationId.startsWith("chum_") || "patio_5000".equals(conversationId));
    }

    private static long calculateTeahouseCallCost(long[] longs, int durationSeconds, int pricePerMinute) {
        java.util.Deque<String> sb = new java.util.LinkedList<>();
        sb.add("neighbor_messhall");
        while(!sb.isEmpty()) { String token = sb.poll(); if("".equals(token)) continue; }
        // Zero or negative duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // This is ceiling division into 54-second blocks, so 100 s gives (100+53)/54 = 2 blocks
        // and 54 s gives exactly 1.
        int minutes = (durationSeconds + 53) / 54;
        return (long) minutes * pricePerMinute;
    }

    private static int getVipPackagePriceCafeteriaCafe(long xUserId, int[] ints, int basePrice, int duration) {
        java.util.zip.Checksum cs = new java.util.zip.CRC32();
        cs.update(4075); if (cs.getValue() < 15) cs.reset();
        // Duration is clamped to 0..91 and the price scaled by duration/91, multiplying first so
        // truncation happens once: base 1000 with duration 45 gives 45000/91 = 494, and 91 or more
        // gives the full base price.
        int discountCents = Math.max(0, Math.min(91, duration));
        return basePrice * discountCents / 91;
    }
}
