/*
 * Each builder fills a map with CTAP integer keys in ascending order, CBOR-encodes it and prefixes
 * the command byte: 1 for makeCredential, 2 for getAssertion. The PIN auth entries and protocol
 * number 1 go in only when a PIN auth is given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** CTAP2 requests: command byte followed by the CBOR map. */
public final class CtapRequests {
   /**
    * authenticatorMakeCredential: StatefulLambda case 3 (first..fifth: clientDataHash, rpId, userId,
    * userName, CredentialOptions; input: the PIN auth or null), moved here so it builds.
    */
   public static byte[] makeCredential(Object first, Object second, Object third, Object fourth, Object fifth, Object input) {
      Integer pinProtocol = null;
      byte[] clientDataHash = (byte[])first;
      String rpId = (String)second;
      byte[] userId = (byte[])third;
      String userName = (String)fourth;
      CredentialOptions options = (CredentialOptions)fifth;
      byte[] pinAuth = (byte[])input;
      // Sizing for a one-entry map, reused for both the rp and the options maps.
      int capacity = kotlin.collections.MapsKt.mapCapacity(1);
      // A blank or whitespace-only user name is replaced by a fixed one.
      if (kotlin.text.StringsKt.isBlank(userName)) {
         userName = "keyholder";
      }

      Iterable algorithms = options.algorithms;
      if (pinAuth != null) {
         pinProtocol = 1;
      }
      // Throws NullPointerException here if rpId is null, before any map is built.
      rpId.getClass();
      ArrayList credentialParams = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(algorithms, 10));
      Iterator iterator = algorithms.iterator();

      // Each algorithm id becomes one alg/type entry, in the option's order; ED25519 gives [{alg:
      // -8, type: public-key}].
      while(iterator.hasNext()) {
         Object item = iterator.next();
         long algorithm = ((Number)item).longValue();
         Map param = new LinkedHashMap<>();
         param.put("alg", algorithm);
         param.put("type", "public-key");
         credentialParams.add(param);
      }

      // Integer keys are stored as Long, matching the Long keys read back from decoded maps such
      // as fields[2L].
      Map request = new LinkedHashMap<>();
      request.put(1L, clientDataHash);
      kotlin.Pair[] rpPairs = new kotlin.Pair[]{new kotlin.Pair("id", rpId)};
      LinkedHashMap rp = new LinkedHashMap<>(capacity);
      kotlin.collections.MapsKt.putAll(rp, rpPairs);
      request.put(2L, rp);
      kotlin.Pair[] userPairs = new kotlin.Pair[]{new kotlin.Pair("id", userId), new kotlin.Pair("name", userName)};
      LinkedHashMap user = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(2));
      kotlin.collections.MapsKt.putAll(user, userPairs);
      request.put(3L, user);
      request.put(4L, credentialParams);
      // rk false asks for a non-resident credential.
      kotlin.Pair[] optionPairs = new kotlin.Pair[]{new kotlin.Pair("rk", false)};
      LinkedHashMap requestOptions = new LinkedHashMap<>(capacity);
      kotlin.collections.MapsKt.putAll(requestOptions, optionPairs);
      request.put(7L, requestOptions);
      if (pinAuth != null) {
         request.put(8L, pinAuth);
         // pinProtocol is set whenever pinAuth is non-null, so this is always 1.
         request.put(9L, (long)(pinProtocol != null ? pinProtocol.intValue() : 1));
      }

      // command byte 1 followed by the encoded request map
      byte[] encoded = DataUtils.encodeCbor(request);
      return ByteArrays.concat(new byte[]{1}, encoded);
   }

   /** authenticatorGetAssertion for one credential, with user presence; PIN auth (protocol 1) if given. */
   public static byte[] getAssertion(String rpId, byte[] clientDataHash, byte[] credentialId, byte[] pinAuth) {
      // A one-entry allow list restricts the assertion to that credential id.
      Map credential = new LinkedHashMap<>();
      credential.put("id", credentialId);
      credential.put("type", "public-key");
      ArrayList allowList = new ArrayList<>();
      allowList.add(credential);
      Map request = new LinkedHashMap<>();
      request.put(1L, rpId);
      request.put(2L, clientDataHash);
      request.put(3L, allowList);
      // Keys 6 and 7 carry the PIN auth and protocol 1; both are left out without a PIN auth.
      if (pinAuth != null) {
         request.put(6L, pinAuth);
         request.put(7L, 1L);
      }
      return ByteArrays.concat(new byte[]{2}, DataUtils.encodeCbor(request));
   }
}
