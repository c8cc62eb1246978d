// Stand-in for the management node: its own record, named here only as a location type.
package org.fenlario.header.managementnode;

public class ManagementNodeVO {
}
