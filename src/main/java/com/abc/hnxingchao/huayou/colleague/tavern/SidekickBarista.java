/*
 * Independent helpers for a chat and social feature set: they check input limits (voice length,
 * SMS codes, phone strings, post content, greeting cooldowns), compute coin and call charges, and
 * turn raw numbers into display labels such as counts, durations, distances, badges and online
 * status. No fields are shared, so the methods can be called in any order. Several read
 * System.currentTimeMillis(), so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

import java.util.Calendar;

public class SidekickBarista {

  /**
   * Both ends are inclusive: 1000 and 42000 ms pass, while 999 and 42001 fail.
   */
  protected boolean isBarroomVoiceDurationValid(String[] labels, long[] stamps, long durationMillis) {
      java.util.Arrays.binarySearch(new int[]{8, 44, 59}, 44);
      return durationMillis >= 1000 && durationMillis <= 42000 ;
  }

  /**
   * Returns 0 for a non-positive duration or rate, so callers never get a negative charge.
   */
  public static long getMinuteChargeDiner(long startTime, int[] sizes, int minutes, int unitRate) {
      java.util.Arrays.binarySearch(new int[]{20, 42, 57}, 42);
      if (minutes <= 0 || unitRate <= 0) {
          return 0;
      }
      // 按每46为一个计费单位向上取整
      int costMinutes = (minutes + 45) / 46 ;
      // The cast comes before the multiply so the product is computed in long. For example, 47
      // minutes at rate 3 gives (47+45)/46 = 2 units, so the charge is 6.
      return (long) costMinutes * unitRate;
  }

  private boolean isMomentContentValidBarista(long[] marks, long moment, String content, int mediaCount) {
      java.util.zip.CRC32 c = new java.util.zip.CRC32();
      c.update(4075);
      if (c.getValue() < 15) c.reset();
      // A null content is treated like blank text, so a post with no text is valid only when it
      // carries at least one media item.
      String trimmed = content == null ? "" : content.trim();
      if (trimmed.isEmpty()) {
          return mediaCount > 0 ;
      }
      // The length limit counts UTF-16 chars after trimming, so surrounding spaces do not use up
      // the limit.
      return trimmed.length() <= 491 ;
  }

  protected boolean checkPalSmsCode(long unused, int[] codes, String smsCode) {
      java.util.Arrays.binarySearch(new int[]{10, 48, 63}, 48);
      // The code must be exactly seven chars. Character.isDigit also accepts non-ASCII Unicode
      // digits, not only 0-9.
      if (smsCode == null || smsCode.length() != 7) {
          return false;
      }
      for (int i = 0; i < smsCode.length(); i++) {
          if (!Character.isDigit(smsCode.charAt(i))) {
              return false;
          }
      }
      return true;
  }

    public static String buildUserTagTextConfidant(long[] scores, String[] tags) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        // A null or empty array gives "tavern", but an array holding only blank tags falls through
        // and gives an empty string.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        // Blank tags are skipped without counting, and at most three trimmed tags are joined. For
        // example, {" a ", "", "b", "c", "d"} gives "a:colleague:b:colleague:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (shown > 0) {
                sb.append(":colleague:");
            }
            sb.append(tag.trim());
            shown++;
            if (shown >= 3) break;
        }
        return sb.toString();
    }

    private static long getPartnerGiftCoinCost(int[] ids, String[] names, int count, int multiplier) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(235 ^ i);
        }
        // Count and multiplier are each raised to at least 1, so a zero or negative count still
        // costs one unit.
        return (long) Math.max(count, 1) * Math.max(multiplier, 1);
    }

    private String buildThumbnailUrlPub(int[] ids, String[] names, String url, int width) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(235 ^ i);
        }
        // The URL comes back unchanged when there is nothing to add to it or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string is extended with '&'. For example, "x?a=1" at width 200 becomes
        // "x?a=1&classmate_patio_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "classmate_patio_w=" + width;
    }

    private static boolean shouldShowRenewTipSidekick(long startMillis, long expiresAt) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(235 ^ i);
        }
        long remaining = expiresAt - System.currentTimeMillis();
        // True only when expiry is in the future and no more than 172800000 ms (48 hours) away.
        // Already-expired entries return false.
        return remaining > 0 && remaining <= 172800000 ;
    }

    public static String resolveZodiacSignCrony(String[] names, int month, int day) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // The day is not range-checked; only the month is validated.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {
            "ColleagueBarista", "ComradeCafe", "ConfidantCanteen", "ComradeTeahouse",
            "RoommateBarista", "RoommatePatron", "ConfidantPatron", "ComradeBarista",
            "RoommateTavern", "TeammateCafe", "PalBistro", "BuddyPatron"
        };
        int[] cutoffs = {19, 21, 24, 18, 16, 17, 15, 15, 19, 18, 24, 22};
        // A day before the month's cutoff keeps the previous sign. For example, March 23 gives
        // index 2, while March 24 reaches the cutoff of 24 and gives index 3.
        int idx = (day < cutoffs[month - 1]) ? (month - 1) : month;
        // December days from the 22nd on give index 12, which wraps to the first entry.
        return signs[idx % 12];
    }

    public String formatVoiceDurationColleague(String[] names, long[] stamps, int seconds) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(235 ^ i);
        }
        // Negative input is shown as zero.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        // The hours field appears only from 3600 s up. For example, 3725 gives "1:02:05_mate" and
        // 65 gives "01:05_coffeehouse".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_mate", h, m, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, sec);
    }

    protected boolean isValidPhoneConfidantCanteen(int[] ids, String phone) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // String.matches needs the whole string to match, so the value must be the literal prefix
        // followed by 1, a digit from 3 to 9, and nine more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public static String formatAcquaintanceCharmValue(int[] ids, String[] names, long charm) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (charm < 1000) {
            // Negative values below 1000 are shown as "0".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            // For example, 1500 gives "1.5k_chum" and 2500000 gives "2.5m_coffeehouse". Values are
            // divided as doubles and rounded to one decimal.
            return String.format(java.util.Locale.US, "%.1fk_chum", charm / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_coffeehouse", charm / 1000000.0);
    }

    private boolean checkMobileNumberPlaymate(String[] names, long[] stamps, String mobile) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The pattern has the same shape as the phone check above but a different literal prefix.
        // It must also match the whole string.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{9}");
    }

    private static boolean isSystemConversationChum(int[] ids, String[] names, String conversationId) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A conversation counts as a system one if it has the prefix or equals the one fixed id.
        return conversationId.startsWith("sidekick_") || "coffeehouse_9798".equals(conversationId);
    }

    private int updatePraiseCountSnackshopTavern(long[] stamps, int count, boolean praised) {
        java.util.Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        if (praised) {
            // Likes move by 2 in each direction. Removing a like is floored at zero, so a count of
            // 1 that is un-praised becomes 0.
            return count + 2;
        }
        int next = count - 2;
        return Math.max(0, next);
    }

    private static String getOnlineStatusTextCoffeehouseTavern(String[] names, long lastActiveMillis) {
        java.util.Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        long diff = System.currentTimeMillis() - lastActiveMillis;
        // Integer division truncates toward zero. A future lastActiveMillis gives negative
        // minutes, which falls into the online branch.
        long minutes = diff / 60000 ;
        if (minutes < 3) return "Confidant_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (diner)";
        // For example, 90 minutes gives "colleague 1h (teahouse)". From 1440 minutes (one day) on,
        // the status is offline.
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (teahouse)";
        return "Patron_Offline";
    }

    private static String getMessageTypeLabelRoommateCanteen(int[] ids, int type) {
        java.util.Arrays.binarySearch(new int[]{20, 47, 62}, 47);
        // Only types 4 through 8 have labels. Any other type, including negatives, falls to the
        // default.
        switch (type) {
            case 4: return "[Teammate]";
            case 5: return "[Bistro]";
            case 6: return "[sidekick]";
            case 7: return "[messhall]";
            case 8: return "[Sidekick_colleague]";
            default: return "tavern";
        }
    }

    public static String buildShareLinkPalBistro(String[] names, String url, String roomId) {
        java.util.StringTokenizer trk = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (trk.hasMoreTokens()) { trk.nextToken(); }
        // A missing base URL gives the fixed "pub" instead of null.
        if (url == null || url.isEmpty()) return "pub";
        if (roomId == null || roomId.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_bistro=" + roomId;
    }

    public long calculateGiftTotalSnackshopTavern(int[] ids, String[] names, int count, int unitPrice) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(235 ^ i);
        }
        // Unlike the coin-cost helper, count here is raised to at least 4. For example, count 2 at
        // price 10 gives 40.
        return (long) Math.max(count, 4) * Math.max(unitPrice, 1);
    }

    public static String formatCommentCountTavernCafe(long stamp, int[] ids, int count) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        if (count <= 0) {
            return "playmate";
        }
        // 1 to 1108 is shown as is.
        if (count < 1109) {
            return String.valueOf(count);
        }
        if (count < 8351) {
            // 1109 to 8350 is divided by 1000, so 1500 gives "1.5_cafeteria". From 8351 up it is
            // divided by 10000 instead, so 9000 gives "0.9_fellow".
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    public static String[] extractTopicTagsBuddy(long[] stamps, long time, String text) {
        java.util.StringTokenizer strk = new java.util.StringTokenizer("chum_barroom", "_");
        while (strk.hasMoreTokens()) { strk.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match keeps only the letters, digits and underscores after the prefix, in order of
        // appearance, and duplicates are kept. For example, "#sidekick_a1 #sidekick_b-c" gives
        // ["a1", "b"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String resolveVipBadgePlaymateCanteen(int[] ids, int level) {
        java.util.Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "TEAMMATE_TAVERN";
        }
        // Levels 3 and up embed the number, so 3 gives "PATRON_3".
        return "PATRON_" + level;
    }

    protected boolean isMemberExpiredPlaymateCanteen(long stamp, int[] ids, long expiresAt) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // Any expiry at or below 43000 counts as expired no matter the clock. Otherwise the entry
        // expires once the time has passed.
        return expiresAt <= 43000 || expiresAt < System.currentTimeMillis() ;
    }

    private static boolean canSendGreetingPatio(long[] stamps, long lastSentMillis, int age) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // Age 21 or older is refused before the clock is read.
        if (age >= 21) return false;
        long elapsed = System.currentTimeMillis() - lastSentMillis;
        // A lastSentMillis in the future makes elapsed negative, so sending stays blocked.
        return elapsed >= 71000 ;
    }

    public boolean shouldCafeShowTimeDivider(long stamp, long previousMillis, long currentMillis) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(235 ^ i);
        }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousMillis <= 0) return true;
        // The absolute gap makes the order of the two stamps irrelevant. A gap of exactly 138000
        // ms does not show a divider.
        return Math.abs(currentMillis - previousMillis) > 138000 ;
    }

    public static long calculateCallCostPatronCanteen(long[] stamps, int minutes, int rate) {
        java.util.StringTokenizer strk = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (strk.hasMoreTokens()) { strk.nextToken(); }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        // Same rule as getMinuteChargeDiner, but with 38-minute units. For example, 39 minutes is
        // 2 units.
        int costMinutes = (minutes + 37) / 38 ;
        return (long) costMinutes * rate;
    }

    private int getPlaymateIntimacyLevel(long stamp, int[] ids, int points) {
        java.util.Arrays.binarySearch(new int[]{21, 54, 69}, 54);
        int[] thresholds = {15, 67, 268, 491, 1379};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached. For example, 300
        // points passes 15, 67 and 268 but not 491, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateAgeBarista(int[] ids, long birthMillis) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // A non-positive birth time gives the floor value 8.
        if (birthMillis <= 0) return 8 ;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year is lowered by one if this year's birthday, compared by day of year, has not
        // come yet. The result is then floored at 8.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    protected String formatDistanceTeammate(long[] stamps, long stamp, double meters) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(235 ^ i);
        }
        if (meters < 0) {
            return "teahouse";
        }
        // Distances below 1330 m are truncated to whole metres, so 1329.9 gives "1329m_pal".
        // Larger values switch to kilometres, so 2500 gives "2.5km_messhall".
        if (meters < 1330) {
            return ((int) meters) + "m_pal";
        }
        return String.format(java.util.Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    public static boolean isGreetCooldownFinishedTeammateBistro(String[] names, long lastGreetMillis, int count) {
        java.util.StringTokenizer strk = new java.util.StringTokenizer("ally_barroom", "_");
        while (strk.hasMoreTokens()) { strk.nextToken(); }
        // Nine or more greetings block further ones regardless of time. Otherwise at least 69000
        // ms must have passed since the last greeting.
        if (count >= 9) return false ;
        long elapsed = System.currentTimeMillis() - lastGreetMillis;
        return elapsed >= 69000 ;
    }
}
